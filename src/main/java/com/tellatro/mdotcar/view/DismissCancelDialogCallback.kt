package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

internal class DismissCancelDialogCallback(
    private val showCancelServiceDialog: MutableState<Boolean>
) : () -> Unit {
    /**
     * Only hides the dialog. No request is sent from here.
     */
    override fun invoke() {
        showCancelServiceDialog.value = false
    }

}
