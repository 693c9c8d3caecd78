package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

private class DismissDialogAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Only hides the dialog; nothing is saved or approved.
        showDialog.value = false
    }
}
