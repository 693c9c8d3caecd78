/*
 * Works like DismissAndPickImage, except that after hiding the dialog and the preview it runs the
 * supplied callback instead of opening the gallery.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

internal class DismissAndRunCallback(
    private val showImageSourceDialog: MutableState<Boolean>,
    private val showPreview: MutableState<Boolean>,
    private val permissionCallback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        showImageSourceDialog.value = false
        showPreview.value = false
        permissionCallback()
    }
}
