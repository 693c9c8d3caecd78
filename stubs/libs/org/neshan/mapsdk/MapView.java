// Stand-in for the Neshan map SDK's MapView: a plain View that draws no map tiles and keeps what it
// is given (settings, logo type, map style, location layer flag, zoom, camera target, markers and polylines).
package org.neshan.mapsdk;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.model.Marker;
import org.neshan.mapsdk.model.Polyline;

public class MapView extends View {
    private final MapSettings settings = new MapSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private String logoType;
    private int mapStyle;
    private boolean myLocationEnabled;
    private float zoom;

    public MapView(Context context) {
        super(context);
    }

    public MapSettings getSettings() {
        return settings;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public void setMapStyle(int mapStyle) {
        this.mapStyle = mapStyle;
        invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** The duration of the zoom animation (seconds) is not animated here: the zoom is set at once. */
    public void setZoom(float zoom, float duration) {
        this.zoom = zoom;
        invalidate();
    }

    public void addPolyline(Polyline polyline) {
        polylines.add(polyline);
        invalidate();
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        invalidate();
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void addMarker(Marker marker) {
        markers.add(marker);
        invalidate();
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        invalidate();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Moves the camera to a point; the duration (seconds) is not animated here. */
    public void moveCamera(LatLng target, float duration) {
        cameraTarget = target;
        invalidate();
    }

    public LatLng getCameraTargetPosition() {
        return cameraTarget;
    }
}
