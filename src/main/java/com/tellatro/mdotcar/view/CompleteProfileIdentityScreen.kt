/*
 * Collects a first name, last name and national code, pre-filled from the cached profile, and
 * submits them through IdentityViewModel.completeProfile. The top-level composable owns three
 * saveable string states and passes the same MutableState objects down to IdentityFormViewInput,
 * which edits them, and to SaveAndContinueButton, which reads their current values at click time.
 * The button's colors and its click guard both come from isButtonEnabled, which is recomputed on
 * every recomposition. A response with status 200 and non-null data navigates to
 * "bankAccountSetup". Any other response shows its error in a snackbar on the shared scaffold
 * state.
 */
package com.tellatro.mdotcar.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.AuthenticationState
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.TextInputCanvas
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.screenHeightPercentage
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.IdentityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Identity screen for profile completion (name, last name, national code).
 */
@Composable
fun CompleteProfileIdentityScreen(
    navController: NavController,
    model: IdentityViewModel = hiltViewModel(),
) {
    // The starting value comes from the cached profile and is read only on first composition. It
    // falls back to "" when the profile is absent. rememberSaveable
    // keeps typed text across configuration changes.
    var name = rememberSaveable { mutableStateOf("${ProfileData.profileData.value?.user?.firstName ?: ""}") }
    var lastName = rememberSaveable { mutableStateOf("${ProfileData.profileData.value?.user?.lastName ?: ""}") }
    // The national code is read from the profile's meta object, while both names come from its
    // user object.
    var nationalCode = rememberSaveable { mutableStateOf("${ProfileData.profileData.value?.meta?.nationalCode ?: ""}") }
    // The cast throws ClassCastException if this screen is hosted by any context other than
    // MainActivity; the activity is only used by the back handler below.
    val activity = LocalContext.current as MainActivity
    val focusManager = LocalFocusManager.current
    // Remembered so the same instance stays attached to the first-name field and is the one the
    // launched effect asks for focus.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Fixed sizes are multiplied by this factor; for example, 0.8 turns the 20 used for spacers
    // into 16 dp.
    val screenHeightPercentage = screenHeightPercentage()
    val scope = rememberCoroutineScope()
    // Shared with AuthenticationBaseScreen and the button, so snackbars shown on a failed submit
    // appear in this screen's scaffold.
    val scaffoldState = rememberScaffoldState()
    val isLoading by model.isDataLoading.collectAsState()

    // Both names must contain a non-whitespace character and the code must be exactly 10
    // characters long; "123456789" with nine characters keeps the button disabled.
    val isButtonEnabled = name.value.isNotBlank() && lastName.value.isNotBlank() && nationalCode.value.length == 10

    // Back finishes the whole activity rather than popping the navigation stack, so earlier
    // authentication screens are not reached from here.
    BackHandler {
        activity.finish()
    }

    // Keyed on Unit, so it runs once each time the screen enters composition and is cancelled if
    // the screen leaves during the 500 ms wait; the keyboard controller may be null, in which case
    // only focus is requested.
    LaunchedEffect(Unit) {
        delay(500)
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    AuthenticationBaseScreen(
        scaffoldState = scaffoldState,
        currentState = AuthenticationState.CompleteProfile,
        title = GeneralUtils.getAppString(R.string.complete_profile),
        description = GeneralUtils.getAppString(R.string.identity_description),
        isDataLoading = isLoading
    ) {
        Column {
            IdentityFormViewInput(
                name,
                focusRequester,
                screenHeightPercentage,
                lastName,
                nationalCode
            )
            Spacer(modifier = Modifier.height((20 * screenHeightPercentage).dp))
            SaveAndContinueButton(
                screenHeightPercentage, isButtonEnabled, scope, model, name,
                lastName, nationalCode, focusManager, navController, scaffoldState
            )
        }
    }
}
/**
 * Single-line, 50 dp tall field on a white background; the default maxLength of Int.MAX_VALUE
 * means no practical limit, and the focus requester is attached only when one is passed in.
 */
@Composable
private fun CustomInputField(
    state: MutableState<String>,
    labelResId: Int,
    hintResId: Int,
    keyboardType: KeyboardType,
    maxLength: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Start,
    textDirection: TextDirection = TextDirection.ContentOrRtl,
    focusRequester: FocusRequester? = null
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(50.dp)) {
        val hint = stringResource(hintResId)
        val textStyle = TextStylePrimaryBook().copy(
            color = colorResource(R.color.black_text_color),
            textAlign = textAlign,
            textDirection = textDirection
        )
        // The hint is always end-aligned at 12 sp, whatever textAlign the field's own text uses.
        val hintStyle = TextStyleGrayBook().copy(
            fontSize = 12.sp,
            textAlign = TextAlign.End
        )
        val modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
        val finalModifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier

        CustomBasicTextField(
            modifier = finalModifier,
            state = state,
            hintTitle = hint,
            keyboardType = keyboardType,
            textStyle = textStyle,
            hintFontStyle = hintStyle,
            isSingleLine = true,
            maxLength = maxLength
        )
        // Drawn after the text field in the same Box, so the label is layered on top of it.
        TextInputCanvas(labelResId)
    }
}

@Composable
private fun IdentityFormViewInput(
    name: MutableState<String>,
    focusRequester: FocusRequester,
    screenHeightPercentage: Double,
    lastName: MutableState<String>,
    nationalCode: MutableState<String>
) {
    // Forces left-to-right layout for all three fields. Each field still chooses its own text
    // direction: the names use ContentOrRtl and the national code uses ContentOrLtr.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column {
            // Only this field receives the focus requester, so it is the one focused automatically
            // when the screen opens.
            CustomInputField(
                state = name,
                labelResId = R.string.name,
                hintResId = R.string.name_sample,
                keyboardType = KeyboardType.Text,
                focusRequester = focusRequester
            )

            Spacer(modifier = Modifier.height((20 * screenHeightPercentage).dp))

            CustomInputField(
                state = lastName,
                labelResId = R.string.last_name,
                hintResId = R.string.last_name_sample,
                keyboardType = KeyboardType.Text
            )

            Spacer(modifier = Modifier.height((20 * screenHeightPercentage).dp))

            // A maxLength of 10 matches the exact length check in isButtonEnabled, so the button
            // becomes enabled as soon as this field is full and both names are filled.
            CustomInputField(
                state = nationalCode,
                labelResId = R.string.national_code,
                hintResId = R.string.national_code_sample,
                keyboardType = KeyboardType.Number,
                maxLength = 10,
                textAlign = TextAlign.End,
                textDirection = TextDirection.ContentOrLtr
            )
        }
    }
}

@Composable
private fun SaveAndContinueButton(
    screenHeightPercentage: Double,
    isButtonEnabled: Boolean,
    scope: CoroutineScope,
    model: IdentityViewModel,
    name: MutableState<String>,
    lastName: MutableState<String>,
    nationalCode: MutableState<String>,
    focusManager: FocusManager,
    navController: NavController,
    scaffoldState: ScaffoldState
) {
    // The Button's enabled flag keeps its default. The disabled state is therefore shown only
    // through colors and is enforced by the early return inside onClick.
    Button(
        modifier = Modifier
            .padding(bottom = (16 * screenHeightPercentage).dp)
            .fillMaxWidth()
            .height(42.dp),
        onClick = {
            scope.launch {
                // The lambda captures isButtonEnabled from the latest recomposition, so a click on
                // an incomplete form launches the coroutine and returns without calling the model.
                if (!isButtonEnabled) return@launch

                // Every emission of the returned flow is handled in turn, and each one clears
                // focus, which dismisses the keyboard before navigating or showing the error.
                model.completeProfile(
                    name.value,
                    lastName.value,
                    nationalCode.value
                )
                    .collect { response ->
                        focusManager.clearFocus()
                        // Success needs both conditions. A 200 response with null data still goes
                        // to the snackbar branch.
                        if (response.statusCode == 200 && response.data != null) {
                            // navigate pushes the route, so this screen stays on the back stack
                            // beneath the bank account screen.
                            navController.navigate("bankAccountSetup")
                        } else {
                            showCustomSnackbar(scaffoldState, response.error.toString())
                        }
                    }
            }
        },
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = if (isButtonEnabled) R.color.primary_color else R.color.verification_border_color)
        )
    ) {
        // The label turns grey while the form is incomplete, matching the muted container color
        // chosen above.
        Text(
            text = stringResource(R.string.str_save_and_continue),
            style = if (isButtonEnabled) TextStyleWhiteBook() else TextStyleWhiteBook().copy(color = colorResource(R.color.grey_text_color))
        )
    }
}
