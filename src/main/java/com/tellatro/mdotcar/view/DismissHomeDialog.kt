package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

/**
 * Named callback that hides a home screen dialog by clearing its flag.
 */
internal class DismissHomeDialog(
    private val showDialog: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
