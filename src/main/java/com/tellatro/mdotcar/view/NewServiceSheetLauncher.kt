/*
 * Non-suspending () -> Unit click callback that opens the bottom sheet for adding a new service,
 * via NewServiceSheetSuspend.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NewServiceSheetLauncher(
    private val coroutineScope: CoroutineScope,
    private val isService: MutableState<Boolean>,
    private val isEdit: MutableState<Boolean>,
    private val itemTitleState: MutableState<String>,
    private val itemPriceState: MutableState<String>,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // show() suspends, so each tap launches a coroutine in the given scope; no row index is
        // involved.
        coroutineScope.launch {
            NewServiceSheetSuspend(isService, isEdit, itemTitleState, itemPriceState, bottomSheetState).invoke()
        }
    }
}
