// Stand-in for the Neshan map SDK's Polyline: here only the type of the route lines a MapView keeps.
package org.neshan.mapsdk.model;

public class Polyline {
}
