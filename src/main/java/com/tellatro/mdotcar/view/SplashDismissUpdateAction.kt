/*
 * Closes the update dialog and then continues with the same handleNavigationBasedOnConfig call
 * that ConfigDataCollector makes when no newer version exists. The shared splash state is passed
 * through unchanged.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.tellatro.mdotcar.viewmodel.SplashViewModel
import kotlinx.coroutines.CoroutineScope

private class SplashDismissUpdateAction(
    private val showUpdateDialog: MutableState<Boolean>,
    private val showOnboarding: State<Boolean>,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val viewModel: SplashViewModel,
    private val scaffoldState: ScaffoldState,
    private val showRefreshIcon: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Cleared first, so the dialog is gone before navigation begins.
        showUpdateDialog.value = false
        handleNavigationBasedOnConfig(
            showOnboarding,
            navController,
            coroutineScope,
            viewModel,
            scaffoldState,
            showRefreshIcon
        )
    }
}
