/*
 * Turns the cancel action into a plain () -> Unit handler by launching it in the given scope.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState

import com.tellatro.mdotcar.viewmodel.HomeViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CancelServiceRequestCallback(
    private val coroutineScope: CoroutineScope,
    private val viewModel: HomeViewModel,
    private val currentLocationCallback: () -> Unit,
    private val callback: () -> Unit,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        // Each call builds a new action and coroutine, so repeated calls start cancellations that
        // can overlap.
        coroutineScope.launch {
            CancelServiceRequestAction(viewModel, currentLocationCallback, callback, scaffoldState)()
        }

    }

}
