/*
 * Singleton callback adapting updateExpertLocation to a (Location) -> Unit value.
 */
package com.tellatro.mdotcar.view

import android.location.Location

object UpdateExpertLocation : (Location) -> Unit {
    override fun invoke(location: Location) {
        updateExpertLocation(location)
    }
}
