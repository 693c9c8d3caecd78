/*
 * Wraps one animatePolyline call so the map view, start and end coordinates and polyline list are
 * captured once, with fixed width and color values. The animation starts later when this object is
 * invoked from a coroutine.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.snapshots.SnapshotStateList
import org.neshan.mapsdk.MapView
import org.neshan.mapsdk.model.Polyline

class PolylineAnimation(
    private val mapView: MapView,
    private val startLat: Double,
    private val startLng: Double,
    private val endLat: Double,
    private val endLng: Double,
    private val polylines: SnapshotStateList<Polyline>
) {
    suspend operator fun invoke() =
        animatePolyline(
            mapView,
            startLat,
            startLng,
            endLat,
            endLng,
            polylines,
            0.18,
            0xFF747474.toInt(),

            )
}
