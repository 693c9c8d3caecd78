/*
 * Fills the shared sheet state for editing a commodity row, then opens the bottom sheet; because
 * the fields are written before show(), the sheet appears already holding the row's title and
 * price.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.remote.response.InvoiceItem

class EditItemSheetSuspend(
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
        isService.value = false
        isEdit.value = true
        itemIndex.value = index
        itemTitleState.value = item.title
        // toInt() keeps only the whole part, so a fractional total such as 99.9 would show as
        // "99".
        itemPriceState.value = item.total_price.toInt().toString()
        bottomSheetState.show()
    }
}
