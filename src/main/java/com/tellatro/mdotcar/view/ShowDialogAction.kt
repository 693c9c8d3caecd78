/*
 * A callable that opens a dialog by setting its shared visibility flag to true.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

private class ShowDialogAction(private val showDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
