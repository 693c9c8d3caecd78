// Stand-in for the Neshan map SDK's Marker: a point with an icon (a drawable resource) a MapView keeps.
package org.neshan.mapsdk.model;

import org.neshan.common.model.LatLng;

public class Marker {
    private final LatLng latLng;
    private final int icon;

    public Marker(LatLng latLng, int icon) {
        this.latLng = latLng;
        this.icon = icon;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getIcon() {
        return icon;
    }
}
