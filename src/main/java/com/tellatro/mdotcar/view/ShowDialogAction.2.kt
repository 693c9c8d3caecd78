package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

private class ShowDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    /**
     * Writing showDialog recomposes every composable that reads it.
     */
    override fun invoke() {
        showDialog.value = true
    }
}
