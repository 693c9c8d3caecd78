/*
 * Holds UI flags shared across screens: location icon clicks, the current ready-to-service state,
 * drawer open state, and a pending online/offline request. Screens write through the setters and
 * observe the `StateFlow`s; setting a value equal to the current one emits nothing.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class SharedViewModel @Inject constructor() : ViewModel() {

    private val _isLocationIconClicked = MutableStateFlow(false)
    val isLocationIconClicked: StateFlow<Boolean> = _isLocationIconClicked

    private val _isReadyToServiceEnabled = MutableStateFlow(false)
    val isReadyToServiceEnabled: StateFlow<Boolean> = _isReadyToServiceEnabled

    private val _isDrawerOpen = MutableStateFlow(false)
    val isDrawerOpen: StateFlow<Boolean> = _isDrawerOpen

    fun onLocationIconClicked() {
        // Stays true until `resetLocationIconClicked` runs, so a second click before the reset
        // produces no new emission.
        _isLocationIconClicked.value = true
    }

    fun resetLocationIconClicked() {
        _isLocationIconClicked.value = false
    }

    fun setReadyToService(isReady: Boolean) {
        // Records the state actually in effect, whereas `readyToServiceRequest` holds a requested
        // change not yet carried out.
        _isReadyToServiceEnabled.value = isReady
    }

    private val _readyToServiceRequest = MutableStateFlow<Boolean?>(null)
    /**
     * The bottom bar's centre button asks the home screen to go online (true) or offline (false);
     * the home screen carries the request out and clears it.
     */
    val readyToServiceRequest: StateFlow<Boolean?> = _readyToServiceRequest

    fun toggleReadyToService(isReady: Boolean?) {
        // Passing null clears the pending request.
        _readyToServiceRequest.value = isReady
    }

    fun setDrawerState(isDrawerOpen: Boolean) {
        _isDrawerOpen.value = isDrawerOpen
    }
}
