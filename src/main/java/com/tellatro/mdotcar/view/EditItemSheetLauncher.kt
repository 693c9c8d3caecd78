/*
 * Gives a non-suspending () -> Unit click callback that opens the bottom sheet to edit an existing
 * commodity row, handing the work to EditItemSheetSuspend inside a coroutine.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.remote.response.InvoiceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditItemSheetLauncher(
    private val coroutineScope: CoroutineScope,
    private val isService: MutableState<Boolean>,
    private val isEdit: MutableState<Boolean>,
    private val itemIndex: MutableState<Int>,
    private val index: Int,
    private val itemTitleState: MutableState<String>,
    private val item: InvoiceItem,
    private val itemPriceState: MutableState<String>,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Each tap starts a new coroutine because show() suspends, and each time it builds a fresh
        // EditItemSheetSuspend from the same captured values.
        coroutineScope.launch {
            EditItemSheetSuspend(
                isService,
                isEdit,
                itemIndex,
                index,
                itemTitleState,
                item,
                itemPriceState,
                bottomSheetState
            ).invoke()
        }
    }
}
