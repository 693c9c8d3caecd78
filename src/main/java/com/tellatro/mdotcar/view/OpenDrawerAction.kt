/*
 * Marks the drawer open in the shared view model, then opens it; since invoke suspends, it must
 * run in a coroutine.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.DrawerState
import com.tellatro.mdotcar.viewmodel.SharedViewModel

internal class OpenDrawerAction(
    private val sharedViewModel: SharedViewModel,
    private val drawerState: DrawerState
) {
    suspend operator fun invoke() {
        sharedViewModel.setDrawerState(true)
        drawerState.open()
    }
}
