package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

/**
 * Only hides the dialog; no other state is touched.
 */
class CloseDialogAction(private val showDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
    }

}
