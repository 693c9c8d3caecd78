package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

import kotlin.Unit

/**
 * This only hides the delete dialog. It never runs the deletion itself.
 */
internal class DeleteDialogDismissAction(
    private val showDeleteDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
