package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

/**
 * Named callback that hides the location alert dialog by clearing its flag.
 */
internal class DismissLocationAlertDialog(
    private val showLocationAlertDialog: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        showLocationAlertDialog.value = false
    }
}
