/*
 * Retries loading the splash config by hiding the refresh icon and calling getConfigData again
 * with the same shared state. Its results therefore land in the same dialog, navigation and
 * snackbar states as the first attempt.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.tellatro.mdotcar.viewmodel.SplashViewModel
import kotlinx.coroutines.CoroutineScope

private class SplashRetryAction(
    private val showRefreshIcon: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: SplashViewModel,
    private val context: Context,
    private val forceUpdate: MutableState<Boolean>,
    private val showUpdateDialog: MutableState<Boolean>,
    private val navController: NavController,
    private val scaffoldState: ScaffoldState,
    private val showOnboarding: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Hidden before the new request. The error branches of the collectors set it back to true
        // if the attempt fails again.
        showRefreshIcon.value = false
        getConfigData(
            coroutineScope,
            viewModel,
            context,
            forceUpdate,
            showUpdateDialog,
            navController,
            scaffoldState,
            showRefreshIcon,
            showOnboarding
        )
    }
}
