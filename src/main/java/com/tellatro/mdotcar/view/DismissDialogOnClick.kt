package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

class DismissDialogOnClick(
   private val showDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Only the value changes; readers of showDialog recompose and see false.
        showDialog.value = false
    }
}
