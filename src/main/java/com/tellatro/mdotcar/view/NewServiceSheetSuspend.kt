/*
 * Resets the shared sheet state to a blank service entry, with isService true and isEdit false,
 * then opens the bottom sheet.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

class NewServiceSheetSuspend(
    private val isService: MutableState<Boolean>,
    private val isEdit: MutableState<Boolean>,
    private val itemTitleState: MutableState<String>,
    private val itemPriceState: MutableState<String>,
    private val bottomSheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() {
        isService.value = true
        isEdit.value = false
        itemTitleState.value = ""
        itemPriceState.value = ""
        // itemIndex is not touched here, so it keeps whatever an earlier edit set.
        bottomSheetState.show()
    }
}
