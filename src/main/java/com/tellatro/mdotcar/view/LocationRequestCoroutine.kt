/*
 * Starts the web socket service, waits one second, then gets the current location and passes it to
 * updateExpertLocation.
 */
package com.tellatro.mdotcar.view

import com.google.android.gms.location.FusedLocationProviderClient
import com.tellatro.mdotcar.view.activity.MainActivity
import kotlinx.coroutines.delay

class LocationRequestCoroutine(
    private val mainActivity: MainActivity,
    private val fusedLocationClient: FusedLocationProviderClient
) {
    suspend fun run() {

        startWebSocketService(mainActivity)

        // The suspension holds back the location request; run must therefore be called from a
        // coroutine.
        delay(1000)

        getCurrentLocation(
            fusedLocationClient

        ) { location ->
            updateExpertLocation(
                location
            )
        }
    }
}
