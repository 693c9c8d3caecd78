/*
 * Gives a non-suspending () -> Unit click callback that opens the bottom sheet to edit an existing
 * service row, running EditServiceSheetSuspend inside a coroutine.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.remote.response.InvoiceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditServiceSheetLauncher(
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
        // show() suspends, so each tap starts its own coroutine in the supplied scope; index stays
        // the Int captured when this launcher was built.
        coroutineScope.launch {
            EditServiceSheetSuspend(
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
