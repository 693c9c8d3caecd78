package com.tellatro.mdotcar.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.request.ProfileDataRequest
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.repository.BaseProfileRepository
import com.tellatro.mdotcar.repository.UploadAvatarRepository
import com.tellatro.mdotcar.utils.GeneralUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

@HiltViewModel
/**
 * ViewModel responsible for handling avatar uploads.
 *
 * This ViewModel manages the state and operations related to uploading user avatars,
 * which can be either captured from the camera or selected from the gallery. It includes
 * functionality for image validation, compression, and uploading to the server.
 *
 * Key features:
 * - Manages loading state for avatar operations
 * - Handles snackbar messages for user feedback
 * - Provides methods for capturing and uploading images
 * - Completes the user profile after successful avatar upload
 *
 * The ViewModel follows MVVM architecture principles by:
 * - Exposing UI state through StateFlow properties
 * - Delegating data operations to repositories
 * - Handling business logic separate from UI components
 *
 * @property uploadAvatarRepository Repository for avatar upload operations
 * @property profileRepository Repository for profile-related operations
 */
class UploadAvatarViewModel @Inject constructor(
    private val uploadAvatarRepository: UploadAvatarRepository,
    private val profileRepository: BaseProfileRepository
) : ViewModel() {
    /**
     * Set true when an upload starts. Cleared by a failed or cancelled upload or by any
     * completeProfile response or end.
     */
    private val _isDataLoading = MutableStateFlow(false)
    val isDataLoading = _isDataLoading.asStateFlow()

    /**
     * State flow for managing snackbar messages.
     * Holds the current message to be displayed or empty string when no message.
     */
    private val _snackbarHostMessageState = MutableStateFlow("")
    val snackbarHostMessageState = _snackbarHostMessageState.asStateFlow()

    /**
     * Set by createImageFile and read by processImage. Empty until a file has been created.
     */
    private var currentPhotoPath: String = ""
    private var avatarId: String = ""

    /**
     * Completes the user's profile with the uploaded avatar.
     *
     * This method sends a profile update request containing the ID of the previously
     * uploaded avatar image. Upon successful completion, the profile data is updated
     * in the ProfileData singleton.
     *
     * @return A Flow emitting the API response containing profile data
     */
    suspend fun completeProfile() : Flow<ApiResponse<BaseServerResponse<ProfileDataResponse>>> = flow {
        // Uses whatever avatarId the last successful upload stored. Before any upload it is empty.
        val request = ProfileDataRequest(profileImage = avatarId)
        // Every response clears the loading flag, success or not, and so does an end without one
        // (onCompletion). The shared profile is updated only on a 200 with a body.
        profileRepository.completeProfile(request).collect { response ->
            if (response.statusCode == 200  && response.data != null) {
                ProfileData.profileData.value = response.data?.data
            }
            _isDataLoading.value = false
            emit(response)
        }
    }.onCompletion { _isDataLoading.value = false }

    /**
     * Creates a temporary image file for camera capture.
     *
     * Generates a uniquely named JPEG file in the app's external files directory
     * for saving images captured from the camera.
     *
     * @param context Application context for accessing storage directories
     * @return File The created temporary image file
     */
    fun createImageFile(context: Context): File {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds a unique part after the prefix, so two captures in the same second
        // still get distinct files. A null storageDir makes it fall back to the default temp
        // directory.
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Processes a newly captured camera image.
     *
     * This method validates the image, compresses it, and uploads it to the server.
     * If any step fails, appropriate error messages are set.
     *
     * @return Boolean indicating success or failure of the operation
     */
    suspend fun processImage(): Boolean {
        // Relies on createImageFile having set currentPhotoPath. With the initial empty path the
        // extension is empty, so validation fails and format_error is shown.
        return File(currentPhotoPath).run {
            if (!validateImage(this)) {
                _snackbarHostMessageState.value = GeneralUtils.getAppString(R.string.format_error)
                false
            } else {
                val compressedFile = compressImage(this)
                val uploadResult = uploadImage(compressedFile)
                if(!uploadResult)
                    _snackbarHostMessageState.value = GeneralUtils.getAppString(R.string.upload_error)
                uploadResult
            }
        }
    }

    /**
     * Validates the format of an image file.
     *
     * Checks if the file has a supported image format (JPG, JPEG, PNG) and decodes as an image.
     *
     * @param imageFile The file to validate
     * @return Boolean indicating whether the file is a supported image format
     */
    private fun validateImage(imageFile: File): Boolean {
        val allowedExtensions = listOf("jpg", "jpeg", "png")
        // The extension is checked case-insensitively, so "PHOTO.JPG" passes, and the contents
        // must decode as an image (bounds only), or compressImage would get no bitmap.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.path, bounds)
        return allowedExtensions.contains(imageFile.extension.lowercase(Locale.getDefault())) && bounds.outWidth > 0
    }

    /**
     * Compresses an image file to reduce its size while maintaining quality.
     *
     * This method progressively reduces the quality of the JPEG image until it's
     * below the target size (300 KB) or the quality reaches zero.
     *
     * @param imageFile The original image file to compress
     * @return File The compressed image file
     */
    private fun compressImage(imageFile: File): File {
        val bitmap = BitmapFactory.decodeFile(imageFile.path)
        val byteArrayOutputStream = ByteArrayOutputStream()
        var quality = 100
        var byteArray: ByteArray

        // Quality steps down by 5 from 100, so at most 20 encodes run (100, 95, … 5). After the
        // pass at 5, quality reaches 0 and the loop stops even if the result is still over 300 KB.
        do {
            // Reset so each pass measures only its own encoding rather than the previous attempts
            // appended together.
            byteArrayOutputStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
            byteArray = byteArrayOutputStream.toByteArray()
            quality -= 5
        } while (byteArray.size > 300 * 1024 && quality > 0)

        // Output is always JPEG, even for PNG input. A file with this name in the same directory
        // is overwritten.
        val compressedFile = File(imageFile.parent, "${imageFile.nameWithoutExtension}_compressed.jpg")
        compressedFile.writeBytes(byteArray)
        return compressedFile
    }

    /**
     * Uploads an image file to the server.
     *
     * Creates a multipart request with the image file and uploads it to the server.
     * Updates the loading state based on the operation progress.
     *
     * @param imageFile The image file to upload
     * @return Boolean indicating whether the upload was successful
     */
    private suspend fun uploadImage(imageFile: File) : Boolean {
        val mediaType = "image/*".toMediaTypeOrNull()
        val requestBody = RequestBody.create(mediaType, imageFile)

        val multipartBody = MultipartBody.Part.createFormData(
            "image",
            imageFile.name,
            requestBody
        )

        val description = RequestBody.create("text/plain".toMediaTypeOrNull(), "Image description")

        // Loading is cleared here only on failure or when the caller is cancelled. After a success
        // it stays true until completeProfile collects a response, so the spinner covers both the
        // upload and the profile update.
        _isDataLoading.value = true
        // The upload runs on the IO dispatcher; the first response resumes the caller.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { _isDataLoading.value = false }
            viewModelScope.launch(Dispatchers.IO) {
                uploadAvatarRepository.uploadImage(multipartBody, description).collect { response ->
                    if (response.statusCode == 200) {
                        // A 200 with no id leaves avatarId empty, and completeProfile then sends
                        // that empty id.
                        avatarId = response.data?.data?.id ?: ""
                        continuation.resume(true)
                    } else {
                        _isDataLoading.value = false
                        continuation.resume(false)
                    }
                }
            }
        }
    }

    /**
     * Processes an image selected from the device gallery.
     *
     * Creates a temporary file from the URI, validates, compresses, and uploads the image.
     *
     * @param context Application context for accessing content resolver
     * @param uri Content URI of the selected image
     * @return Boolean indicating success or failure of the operation
     */
    suspend fun processGalleryImage(context: Context, uri: Uri): Boolean {
        // The copy always ends in ".jpg" because createImageFile names it that way, so the
        // extension check below passes; the content must still decode.
        val tempFile = createFileFromUri(context, uri)
        if (!validateImage(tempFile)) {
            _snackbarHostMessageState.value = GeneralUtils.getAppString(R.string.format_error)
            return false
        }

        val compressedFile = compressImage(tempFile)
        val uploadResult = uploadImage(compressedFile)
        if(!uploadResult)
            _snackbarHostMessageState.value = GeneralUtils.getAppString(R.string.upload_error)
        return uploadResult
    }

    /**
     * Creates a temporary file from a URI.
     *
     * Reads data from the content URI and writes it to a temporary file in the app's
     * external files directory.
     *
     * @param context Application context for accessing content resolver
     * @param uri Content URI to read from
     * @return File The created temporary file
     */
    private fun createFileFromUri(context: Context, uri: Uri): File {
        val inputStream = context.contentResolver.openInputStream(uri)
        // This also replaces currentPhotoPath, so a later processImage call would read this
        // gallery copy.
        val tempFile = createImageFile(context)

        // If openInputStream returned null, nothing is copied and the file stays empty.
        inputStream.use { input ->
            FileOutputStream(tempFile).use { output ->
                input?.copyTo(output)
            }
        }
        return tempFile
    }


    /**
     * Resets the snackbar message state to empty string.
     *
     * Used to clear the current snackbar message after it has been displayed or dismissed.
     */
    fun setEmptySnackbar() {
        // An empty string means no message is pending.
        _snackbarHostMessageState.value = ""
    }
}
