// Stand-in for Google Play services' LocationServices: hands out the fused location client
// (here backed by android.location.LocationManager, as no Play services app is present).
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
