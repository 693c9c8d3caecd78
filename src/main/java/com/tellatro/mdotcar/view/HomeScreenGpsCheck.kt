/*
 * Keeps the home screen's state holders, view models, activity, scope and location client so a GPS
 * check can be run later as a plain Runnable. Each run() repeats the check with the same captured
 * objects. The holders are passed by reference, not as copied values, so the check sees their
 * values at run time.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.gms.location.FusedLocationProviderClient
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope

// Runnable that forwards the captured home screen state to checkGpsStatus.
class HomeScreenGpsCheck(val context: Context, val isReadyToServiceEnabled: State<*>, val gpsCheckedAt: MutableLongState, val scope: CoroutineScope, val gpsIsOff: MutableState<*>, val homeViewModel: HomeViewModel, val activity: MainActivity, val sharedViewModel: SharedViewModel, val scaffoldState: BottomSheetScaffoldState, val locationClient: FusedLocationProviderClient) : Runnable {
    override fun run() {
        // Arguments are passed in constructor order, which matches the parameter order of
        // checkGpsStatus.
        checkGpsStatus(
            context, isReadyToServiceEnabled, gpsCheckedAt, scope, gpsIsOff, homeViewModel, activity,
            sharedViewModel, scaffoldState, locationClient
        )
    }
}
