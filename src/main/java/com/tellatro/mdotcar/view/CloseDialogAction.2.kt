package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

/**
 * Close callback for the dialog; it only hides it and changes no filters.
 */
internal class CloseDialogAction(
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
