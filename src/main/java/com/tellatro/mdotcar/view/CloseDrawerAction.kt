/*
 * Closes the drawer from a no-argument callback by launching a coroutine in the given scope.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.DrawerState
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CloseDrawerAction(val coroutineScope: CoroutineScope, val sharedViewModel: SharedViewModel, val drawerState: DrawerState) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // The flag is cleared before the suspending close(), so it changes even if the
            // animation is cancelled.
            sharedViewModel.setDrawerState(false)
            drawerState.close()
        }
    }
}
