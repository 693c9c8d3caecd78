/*
 * Waits one second, then starts two concurrent coroutines in the given scope, both given the same
 * map view, endpoints and shared polyline list.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.neshan.mapsdk.MapView
import org.neshan.mapsdk.model.Polyline

suspend fun startPolylineAnimations(
    scope: CoroutineScope,
    mapView: MapView,
    startLat: Double,
    startLng: Double,
    endLat: Double,
    endLng: Double,
    polylines: SnapshotStateList<Polyline>
) {
    delay(1000)
    // Both launches return at once, so this function ends without awaiting either job.
    scope.launch {
        PolylineAnimation(mapView, startLat, startLng, endLat, endLng, polylines)()
    }
    scope.launch {
        animatePolyline(mapView, startLat, startLng, endLat, endLng, polylines, 0.25)
    }
}
