package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

/**
 * Usable wherever a () -> Unit callback is expected; it only hides the dialog.
 */
class HidePaymentDialogAction(
    private val showPaymentDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showPaymentDialog.value = false
    }
}
