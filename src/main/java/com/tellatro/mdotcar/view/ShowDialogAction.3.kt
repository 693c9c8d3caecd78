package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

private class ShowDialogAction(
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Only sets the flag. Whatever reads showDialog recomposes to show the dialog.
        showDialog.value = true
    }
}
