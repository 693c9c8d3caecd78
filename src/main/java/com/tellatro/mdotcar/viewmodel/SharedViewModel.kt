package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SharedViewModel @Inject constructor() : ViewModel() {

    private val _isLocationIconClicked = MutableStateFlow(false)
    /**
     * These are exposed as read-only StateFlow types, so only this class changes them.
     */
    val isLocationIconClicked: StateFlow<Boolean> = _isLocationIconClicked

    private val _isReadyToServiceEnabled = MutableStateFlow(false)
    val isReadyToServiceEnabled: StateFlow<Boolean> = _isReadyToServiceEnabled

    private val _isDrawerOpen = MutableStateFlow(false)
    val isDrawerOpen: StateFlow<Boolean> = _isDrawerOpen

    /**
     * The flag stays true until it is reset. A StateFlow drops equal values, so a repeat click
     * before the reset is not emitted again.
     */
    fun onLocationIconClicked() {
        _isLocationIconClicked.value = true
    }

    fun resetLocationIconClicked() {
        _isLocationIconClicked.value = false
    }

    fun setReadyToService(isReady: Boolean) {
        _isReadyToServiceEnabled.value = isReady
    }

    fun setDrawerState(isDrawerOpen: Boolean) {
        _isDrawerOpen.value = isDrawerOpen
    }
}
