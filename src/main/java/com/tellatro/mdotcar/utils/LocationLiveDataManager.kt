/*
 * Keeps the latest device location in a process-wide StateFlow that starts as null. updateLocation
 * pushes each new fix, and collectors see only a read-only view of it.
 */
package com.tellatro.mdotcar.utils

import android.location.Location

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object LocationLiveDataManager {
    private val _locationLiveData = MutableStateFlow<Location?>(null)

    val locationLiveData: StateFlow<Location?>
        get() = _locationLiveData.asStateFlow()

    fun updateLocation(location: Location) {
        _locationLiveData.value = location
    }
}
