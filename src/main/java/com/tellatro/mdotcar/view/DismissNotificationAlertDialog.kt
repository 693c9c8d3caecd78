package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

/**
 * Named callback that hides the notification alert dialog by clearing its flag.
 */
internal class DismissNotificationAlertDialog(
    private val showNotificationAlertDialog: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        showNotificationAlertDialog.value = false
    }
}
