/*
 * Mirrors drawer values collected from a flow into the shared view model's open flag.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.DrawerValue
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class DrawerStateCollector(val sharedViewModel: SharedViewModel) : FlowCollector<DrawerValue> {
    override suspend fun emit(value: DrawerValue) {
        // Open sets the flag true and Closed sets it false, so the flag follows each value the
        // flow emits.
        if (value == DrawerValue.Open) {
            sharedViewModel.setDrawerState(true)
        } else if (value == DrawerValue.Closed) {
            sharedViewModel.setDrawerState(false)
        }
    }
}
