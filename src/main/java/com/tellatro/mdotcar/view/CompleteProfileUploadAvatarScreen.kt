/*
 * Lets the user pick a profile picture by camera or gallery, crop it, preview it and then save it
 * or skip the step. The main composable owns the shared state (photo URI, preview flag, image
 * source, upload flag, dialog flag) and passes the same MutableState objects to every child, so a
 * launcher callback that writes one of them recomposes the preview area and the save button. A
 * camera pick runs permission request, TakePicture into a FileProvider URI, then the crop
 * launcher. A gallery pick runs GetContent, then the crop launcher. Only a successful crop or
 * camera shot turns on the preview, and that flag alone enables saving.
 */
package com.tellatro.mdotcar.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.AuthenticationState
import com.tellatro.mdotcar.data.enumClass.ImageSource
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.screenHeightPercentage
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.UploadAvatarViewModel
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun CompleteProfileUploadAvatarScreen(
    navController: NavController,
    model: UploadAvatarViewModel = hiltViewModel()
) {
    val isUploaded = remember { mutableStateOf(false) }
    val showPreview = remember { mutableStateOf(false) }
    val imageSource = remember { mutableStateOf<ImageSource?>(null) }
    val heightPercentage = screenHeightPercentage()
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val isDataLoading by model.isDataLoading.collectAsState()
    val context = LocalContext.current
    val photoUri = remember { mutableStateOf<Uri?>(null) }
    // Created once per composition and handed to the preview area, which draws it as the dashed
    // border.
    val stroke = createStroke()
    // The crop launcher is built first because both the gallery and the camera launchers take it
    // as a parameter and launch it from their result callbacks.
    val cropLauncher = createCropLauncher(photoUri, showPreview, imageSource)
    val galleryLauncher = createGalleryLauncher(context, cropLauncher)
    val cameraLauncher = createCameraLauncher(context, photoUri, showPreview, imageSource, cropLauncher)
    val showImageSourceDialog = remember { mutableStateOf(false) }

    val snackbarHostMessageState = model.snackbarHostMessageState.collectAsState()
    // Declared after cameraLauncher because its callback launches it. A denied permission does
    // nothing, so the dialog has closed and no photo is taken.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            // The camera writes into this file through the content URI. The authority must match a
            // FileProvider declared in the manifest, or getUriForFile throws.
            val photoFile: File = model.createImageFile(context)
            photoUri.value = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                photoFile
            )
            cameraLauncher.launch(photoUri.value!!)
        }
    }

    // Runs its effects on every composition of the screen, so upload and view-model messages reach
    // the shared scaffold's snackbar.
    handleSnackbarMessages(isUploaded, scaffoldState, snackbarHostMessageState, model)

    AuthenticationBaseScreen(
        scaffoldState,
        AuthenticationState.CompleteProfile,
        GeneralUtils.getAppString(R.string.profile_picture),
        GeneralUtils.getAppString(R.string.upload_avatar_data_description),
        isDataLoading,
        isUploaded
    ) {
        Column {
            ImagePreviewArea(context, showPreview, photoUri, showImageSourceDialog, stroke)
            Spacer(Modifier.height((20 * heightPercentage).dp))
            SaveAndContinueButton(
                navController,
                isUploaded,
                imageSource,
                photoUri,
                context,
                model,
                coroutineScope,
                scaffoldState,
                showPreview
            )
            DoLaterButton(navController, heightPercentage)
        }
    }

    // The dialog is composed only while this flag is true, so clearing the flag from inside the
    // dialog removes it.
    if (showImageSourceDialog.value) {
        ImageSourceDialog(showImageSourceDialog, galleryLauncher, showPreview) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}




@Composable
fun createStroke(): Stroke {
    // Draws 20px dashes with 20px gaps at 2px width. With phase 0 the pattern starts on a dash.
    return Stroke(
        width = 2f,
        pathEffect =
        PathEffect.dashPathEffect(intervals = floatArrayOf(20f, 20f), phase = 0f)
    )
}

@Composable
fun createCameraLauncher(
    context: Context,
    photoUri: MutableState<Uri?>,
    showPreview: MutableState<Boolean>,
    imageSource: MutableState<ImageSource?>,
    cropLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
): ManagedActivityResultLauncher<Uri, Boolean> {
    return rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        showPreview.value = isSuccess && photoUri.value != null
        if (isSuccess) {
            imageSource.value = ImageSource.Camera
        }
        // On failure or a null URI no crop starts, and the preview stays off from the line above.
        if (isSuccess) photoUri.value?.let { uri ->
            val destinationUri = Uri.fromFile(
                File(
                    context.cacheDir,
                    "croppedImage_${UUID.randomUUID()}.jpg"
                )
            )
            val options = UCrop.Options().apply {
                setCompressionFormat(Bitmap.CompressFormat.JPEG)
                // Quality 100 keeps the JPEG at the least compression loss. This produces the
                // largest file.
                setCompressionQuality(100)
            }

            val intent = UCrop.of(uri, destinationUri)
                .withOptions(options)
                .getIntent(context)
            cropLauncher.launch(intent)
        }
    }
}

@Composable
fun handleSnackbarMessages(
    isUploaded: MutableState<Boolean>,
    scaffoldState: ScaffoldState,
    snackbarHostMessageState: State<String>,
    viewModel: UploadAvatarViewModel
) {
    // Keyed on the flag, so the success snackbar shows once each time isUploaded turns true and
    // not when it turns false.
    LaunchedEffect(isUploaded.value) {
        if (isUploaded.value) {
            showCustomSnackbar(scaffoldState, GeneralUtils.getAppString(R.string.image_uploaded))
        }
    }

    // Keyed on the message text. Resetting it to blank after showing changes the key again, so the
    // same message sent twice in a row still shows twice. The blank check skips that reset pass.
    LaunchedEffect(snackbarHostMessageState.value) {
        if (snackbarHostMessageState.value.isNotBlank()) {
            showCustomSnackbar(scaffoldState, snackbarHostMessageState.value)
            // Must come after the snackbar call, which suspends while the snackbar shows. Clearing
            // earlier would restart this effect and cancel the running snackbar.
            viewModel.setEmptySnackbar()
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ImagePreviewArea(
    context: Context,
    showPreview: MutableState<Boolean>,
    photoUri: MutableState<Uri?>,
    showImageSourceDialog: MutableState<Boolean>,
    stroke: Stroke

) {
    Column(
        modifier = Modifier
            .drawBehind {
                drawRoundRect(
                    color = Color(context.resources.getColor(R.color.primary_color)),
                    cornerRadius = CornerRadius(16f),
                    style = stroke
                )
            }
            .fillMaxWidth()
            .defaultMinSize(minHeight = 180.dp)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both checks are needed. showPreview may be true while photoUri is still null, and only a
        // non-null URI can be given to Glide.
        if (showPreview.value && photoUri.value != null) {
            BoxWithConstraints(Modifier.align(Alignment.CenterHorizontally)) {
                // With max 300dp width the 4:3 ratio would need 225dp height, above the 128dp cap.
                // The image therefore fits at the cap, about 171dp wide by 128dp high.
                GlideImage(
                    model = photoUri.value,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .heightIn(max = 128.dp)
                        .widthIn(max = 300.dp)
                        .aspectRatio(4f / 3f)
                        .clip(RoundedCornerShape(8.dp))
                )
            }
        } else {
            SetIcon(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally),
                painter = R.drawable.ic_upload_file
            )
        }
        // Without fill, the weight takes no height of its own, so the area keeps its 180dp minimum
        // instead of filling the card and pushing the buttons below it off the screen.
        Spacer(Modifier.weight(1f, fill = false))

        // Remembered so the same interaction source survives recomposition. With indication null
        // the tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .clickable(interactionSource = interactionSource, indication = null) {
                    // Only opens the source dialog. The actual pick happens in the launchers
                    // chosen there.
                    showImageSourceDialog.value = true
                }
                .defaultMinSize(minWidth = 130.dp)
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.primary_color),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                stringResource(R.string.upload_image),
                style = TextStylePrimaryBook().copy(fontSize = 12.sp)
            )
            SetIcon(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 8.dp)
                    .align(Alignment.CenterVertically),
                painter = R.drawable.ic_upload
            )
        }
    }
}

@Composable
fun SaveAndContinueButton(
    navController: NavController,
    isUploaded: MutableState<Boolean>,
    imageSource: MutableState<ImageSource?>,
    photoUri: MutableState<Uri?>,
    context: Context,
    viewModel: UploadAvatarViewModel,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    showPreview: MutableState<Boolean>
) {
    val focusManager = LocalFocusManager.current

    // The button's look follows the preview flag, like its enabled state below, so it looks
    // inactive until an image is previewed.
    val buttonColor = if (showPreview.value) {
        colorResource(R.color.primary_color)
    } else {
        colorResource(R.color.verification_border_color)
    }

    val textStyle = if (showPreview.value) {
        TextStyleWhiteBook()
    } else {
        TextStyleWhiteBook().copy(color = colorResource(R.color.grey_text_color))
    }

    Button(
        onClick = {
            coroutineScope.launch {
                // Receives the shared state objects, so it can set isUploaded for the snackbar
                // effect and navigate after saving.
                saveAndContinueUpload(
                    imageSource,
                    viewModel,
                    context,
                    photoUri,
                    focusManager,
                    isUploaded,
                    coroutineScope,
                    scaffoldState,
                    navController
                )
            }
        },
        modifier = Modifier
            .padding(bottom = (16 * screenHeightPercentage()).dp)
            .fillMaxWidth()
            .height(42.dp),
        enabled = showPreview.value,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = buttonColor)
    ) {
        Text(
            text = stringResource(R.string.str_save_and_continue),
            style = textStyle
        )
    }
}

@Composable
fun DoLaterButton(navController: NavController, screenHeightPercentage: Double) {
    // Only an "ACTIVE" status goes home. A null profile, a missing meta or any other status opens
    // the pending approval screen with "true".
    Button(
        onClick = {
            val value = ProfileData.profileData.value
            val meta = value?.meta
            when (meta?.status) {
                "ACTIVE" -> navController.navigate("homeScreen")
                else -> navController.navigate("pendingApprovalScreen/true")
            }
        },
        modifier = Modifier
            .padding(bottom = (20 * screenHeightPercentage).dp)
            .fillMaxWidth()
            .height(42.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White)
    ) {
        Text(
            text = stringResource(R.string.do_later),
            style = TextStylePrimaryBook(),
            textDecoration = TextDecoration.Underline
        )
    }
}

@Composable
fun ImageSourceDialog(
    showImageSourceDialog: MutableState<Boolean>,
    galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    showPreview: MutableState<Boolean>,
    permissionCallback: () -> Unit = {}
) {
    AlertDialog(
        onDismissRequest = { showImageSourceDialog.value = false },
        buttons = {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                ImageSourceOption(
                    label = stringResource(R.string.camera),
                    iconResId = R.drawable.ic_camera,
                    onClick = DismissAndRunCallback(showImageSourceDialog, showPreview, permissionCallback)
                )

                ImageSourceOption(
                    label = stringResource(R.string.gallery),
                    iconResId = R.drawable.ic_gallery,
                    onClick = DismissAndPickImage(showImageSourceDialog, showPreview, galleryLauncher)
                )
            }
        }
    )
}

@Composable
fun ImageSourceOption(
    label: String,
    iconResId: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = TextStylePrimaryMediume().copy(fontSize = 16.sp)
        )
        SetIcon(
            painter = iconResId,
            tint = colorResource(R.color.primary_color),
            modifier = Modifier
                .padding(start = 10.dp)
                .size(24.dp)
                .align(Alignment.CenterVertically)
        )
    }
}

@Composable
fun createCropLauncher(
    photoUri: MutableState<Uri?>,
    showPreview: MutableState<Boolean>,
    imageSource: MutableState<ImageSource?>
): ManagedActivityResultLauncher<Intent, ActivityResult> {

    // Shared by both sources. Any result code other than RESULT_OK, including a cancelled crop,
    // leaves the photo URI, preview and source as they were.
    return rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data!!.let { data ->
                val resultUri = UCrop.getOutput(data)
                // A null output from UCrop changes nothing, so the earlier preview state stays.
                resultUri?.let { uri ->
                    photoUri.value = uri
                    showPreview.value = true
                    // This callback marks every successful crop as Gallery, including crops that
                    // began from the camera.
                    imageSource.value = ImageSource.Gallery
                }
            }
        }
    }
}

@Composable
fun createGalleryLauncher(
    context: Context,
    cropLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
): ManagedActivityResultLauncher<String, Uri?> {

    return rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let {
            val destinationUri =
                Uri.fromFile(File(context.cacheDir, "croppedImage_${UUID.randomUUID()}.jpg"))
            val options = UCrop.Options().apply {
                setCompressionFormat(Bitmap.CompressFormat.JPEG)
                setCompressionQuality(100)
            }
            // The picked content URI is the crop input. The preview updates only when the crop
            // launcher gets RESULT_OK with an output URI.
            val intent = UCrop.of(it, destinationUri)
                .withOptions(options)
                .getIntent(context)
            cropLauncher.launch(intent)
        }
    }
}
