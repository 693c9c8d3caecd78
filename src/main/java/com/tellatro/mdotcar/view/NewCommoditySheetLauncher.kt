/*
 * Opens the bottom sheet for adding a new commodity, resetting the shared title and price fields
 * to empty through NewCommoditySheetSuspend.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A click callback wrapping NewCommoditySheetSuspend. The launch is needed because show()
 * suspends.
 */
class NewCommoditySheetLauncher(
    private val coroutineScope: CoroutineScope,
    private val isService: MutableState<Boolean>,
    private val isEdit: MutableState<Boolean>,
    private val itemTitleState: MutableState<String>,
    private val itemPriceState: MutableState<String>,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Unlike the edit launchers, no row index is passed, so itemIndex is not changed by this
        // path.
        coroutineScope.launch {
            NewCommoditySheetSuspend(isService, isEdit, itemTitleState, itemPriceState, bottomSheetState).invoke()
        }
    }
}
