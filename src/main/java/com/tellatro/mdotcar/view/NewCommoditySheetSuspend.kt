/*
 * Resets the shared sheet state to a blank commodity entry, with isService and isEdit both false,
 * then opens the bottom sheet.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

class NewCommoditySheetSuspend(
    private val isService: MutableState<Boolean>,
    private val isEdit: MutableState<Boolean>,
    private val itemTitleState: MutableState<String>,
    private val itemPriceState: MutableState<String>,
    private val bottomSheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() {
        isService.value = false
        isEdit.value = false
        // Clearing both fields removes any title or price left from an earlier edit.
        itemTitleState.value = ""
        itemPriceState.value = ""
        bottomSheetState.show()
    }
}
