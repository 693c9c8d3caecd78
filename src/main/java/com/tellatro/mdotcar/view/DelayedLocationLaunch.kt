/*
 * Wraps a delayed location request as a plain () -> Unit, so it can be handed over as a callback.
 */
package com.tellatro.mdotcar.view

import com.google.android.gms.location.FusedLocationProviderClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedLocationLaunch(
    private val coroutineScope: CoroutineScope,
    private val fusedLocationClient: FusedLocationProviderClient,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // The two-second wait runs inside the launched coroutine, so invoke returns at once.
            // UpdateExpertLocation is passed to getCurrentLocation as its handler.
            delay(2000)
            getCurrentLocation(fusedLocationClient, UpdateExpertLocation)
        }
    }
}
