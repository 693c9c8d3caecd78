package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

private class HideDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    /**
     * ProfileCompletionCollector also clears this same state after a successful response.
     */
    override fun invoke() {
        showDialog.value = false
    }
}
