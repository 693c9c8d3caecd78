package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

/**
 * Cancel callback for the dialog; it only hides it and applies nothing.
 */
internal class CancelDialogAction(
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {

    /**
     * Closes the dialog
     *
     */
    override fun invoke() {
        showDialog.value = false
    }
}
