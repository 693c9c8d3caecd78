/*
 * Fills the shared sheet state for editing a service row, then opens the bottom sheet; it differs
 * from the commodity version only in setting isService to true.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.remote.response.InvoiceItem

class EditServiceSheetSuspend(
    private val isService: MutableState<Boolean>,
    private val isEdit: MutableState<Boolean>,
    private val itemIndex: MutableState<Int>,
    private val index: Int,
    private val itemTitleState: MutableState<String>,
    private val item: InvoiceItem,
    private val itemPriceState: MutableState<String>,
    private val bottomSheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() {
        isService.value = true
        isEdit.value = true
        // Records which row the sheet edits, using the index fixed when this object was built.
        itemIndex.value = index
        itemTitleState.value = item.title
        itemPriceState.value = item.total_price.toInt().toString()
        bottomSheetState.show()
    }
}
