// Stand-in for Google Play services' FusedLocationProviderClient: hands the requests on to
// android.location.LocationManager (GPS, network and fused providers, those that exist), so the
// platform (or Robolectric's ShadowLocationManager) supplies the locations.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};
    /** Shared by all clients, as a callback is one registration whichever client made it. */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers() {
        List<String> present = new ArrayList<>();
        List<String> all = manager.getAllProviders();
        for (String provider : PROVIDERS) if (all.contains(provider)) present.add(provider);
        return present;
    }

    /** Updates come no more often than the shorter of the request's two intervals. */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(List.of(location)));
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        long minTime = Math.min(request.getInterval(), request.getFastestInterval());
        for (String provider : providers()) manager.requestLocationUpdates(provider, minTime, 0f, listener, looper);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) manager.removeUpdates(listener);
    }

    /** The newest last known location of the providers (or null); listeners run on the main thread. */
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : providers()) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) newest = last;
        }
        Location result = newest;
        return new Task<Location>() {
            @Override
            public Task<Location> addOnSuccessListener(OnSuccessListener<? super Location> listener) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
                return this;
            }
        };
    }
}
