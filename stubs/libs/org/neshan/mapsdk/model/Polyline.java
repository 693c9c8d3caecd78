// Stand-in for the Neshan map SDK's Polyline: a route line (its points, colour and width) a MapView keeps.
package org.neshan.mapsdk.model;

import java.util.ArrayList;
import java.util.List;
import org.neshan.common.model.LatLng;

public class Polyline {
    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(List<LatLng> points, int color, float width) {
        this.points = new ArrayList<>(points);
        this.color = color;
        this.width = width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
