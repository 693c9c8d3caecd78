/*
 * Closes the image-source dialog and the preview, then opens the content picker, so it can serve
 * wherever a () -> Unit handler is expected.
 */
package com.tellatro.mdotcar.view

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class DismissAndPickImage(
    private val showImageSourceDialog: MutableState<Boolean>,
    private val showPreview: MutableState<Boolean>,
    private val galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    override fun invoke() {
        showImageSourceDialog.value = false
        showPreview.value = false
        // The MIME pattern limits the choices to images, and the picked Uri may be null.
        galleryLauncher.launch("image/*")
    }
}
