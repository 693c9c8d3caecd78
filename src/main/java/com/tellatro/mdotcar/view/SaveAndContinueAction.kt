/*
 * Processes the chosen avatar according to its source and, only if that succeeds, collects the
 * profile-completion flow. A 200 response that carries data sets the uploaded flag and schedules
 * navigation based on the stored profile status. Any other response shows its error in a snackbar.
 * The function returns early if no source is chosen.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import android.net.Uri
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController
import com.tellatro.mdotcar.data.enumClass.ImageSource
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.UploadAvatarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun saveAndContinueUpload(
    imageSource: MutableState<ImageSource?>,
    viewModel: UploadAvatarViewModel,
    context: Context,
    photoUri: MutableState<Uri?>,
    focusManager: FocusManager,
    isUploaded: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavController,
) {
    val processed = when (imageSource.value) {
        // For Gallery, photoUri must be non-null here, or the !! throws.
        ImageSource.Gallery -> viewModel.processGalleryImage(context, photoUri.value!!)
        ImageSource.Camera  -> viewModel.processImage()
        else -> return
    }
    if (!processed) return

    viewModel.completeProfile().collect { response ->
        focusManager.clearFocus()
        when {
            response.statusCode == 200 && response.data != null -> {
                isUploaded.value = true
                // This is launched separately so that collection keeps going, and navigation comes
                // 2000 ms after the uploaded flag is set.
                coroutineScope.launch {
                    delay(2000)
                    val status = ProfileData.profileData.value?.meta?.status
                    // Only the exact status "ACTIVE" goes to the home screen; a null or any other
                    // status opens the pending screen with the argument true.
                    when (status) {
                        "ACTIVE" -> navController.navigate("homeScreen")
                        else -> navController.navigate("pendingApprovalScreen/true")
                    }
                }
            }
            else -> showCustomSnackbar(scaffoldState, response.error.toString())
        }
    }
}
