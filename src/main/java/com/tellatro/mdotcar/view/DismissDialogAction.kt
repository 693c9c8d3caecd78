/*
 * Writes false to a shared Boolean dialog state; repeated calls leave it false.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

internal class DismissDialogAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {

    /**
     * Closes the dialog
     *
     */
    override fun invoke() {
        showDialog.value = false
    }
}
