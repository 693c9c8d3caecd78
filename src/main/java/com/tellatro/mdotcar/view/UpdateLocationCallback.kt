package com.tellatro.mdotcar.view

import android.location.Location

/**
 * Stateless singleton that passes each Location to updateExpertLocation unchanged.
 */
internal object UpdateLocationCallback : Function1<Location, Unit> {
    override fun invoke(location: Location) {
        updateExpertLocation(
            newLocation = location,
        )
    }
}
