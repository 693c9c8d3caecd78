/*
 * Phone-number login screen. LoginScreen keeps the typed number in saveable state and hands that
 * same state to PhoneNumberInput, which writes it, and to ContinueButton, which reads it. Both sit
 * inside AuthenticationBaseScreen, which also gets the view model's loading flag. On click,
 * ContinueButton checks the number with GeneralUtils.isMobileNumber and collects the flow from
 * model.login. A 200 response with data navigates to a verification route carrying expireAt and
 * the number; any other response shows a snackbar. Pressing back closes the hosting activity.
 */
package com.tellatro.mdotcar.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.Alignment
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
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.AuthenticationState
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.TextInputCanvas
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.screenHeightPercentage
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    navController: NavController,
    model: LoginViewModel = hiltViewModel()
) {
    // rememberSaveable lets the typed number survive recreation. Because the button reads this
    // same MutableState, its colour and text style recompose as each digit is typed.
    val phoneNumberState = rememberSaveable { mutableStateOf("") }
    // The cast requires the screen to be hosted in MainActivity; any other context throws
    // ClassCastException here.
    val activity = LocalContext.current as MainActivity
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val screenHeightPercentage = screenHeightPercentage()
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // collectAsState turns the view model's loading flow into Compose state, so each emission
    // recomposes the base screen with the new isDataLoading.
    val isLoading by model.isDataLoading.collectAsState()
    // Back on this screen finishes the activity rather than popping the navigation back stack.
    BackHandler {
        activity.finish()
    }

    // The Unit key runs this once each time the screen enters composition. The 100 ms delay gives
    // the field's focusRequester modifier time to attach before requestFocus is called. The
    // keyboard controller can be null, in which case show is skipped.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
        softwareKeyboardController?.show()
    }

    AuthenticationBaseScreen(
        scaffoldState = scaffoldState,
        currentState = AuthenticationState.Login,
        title = GeneralUtils.getAppString(R.string.login_register),
        description = GeneralUtils.getAppString(R.string.mobile_description),
        isDataLoading = isLoading
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Phone number
            PhoneNumberInput(focusRequester, phoneNumberState)
            // Continue Button
            Spacer(modifier = Modifier.height((40 * screenHeightPercentage).dp))
            // The button receives the shared phone state plus the scope, focus manager,
            // navController and scaffold state it needs to run login, navigate and show errors.
            ContinueButton(phoneNumberState, scope, model, focusManager, navController, scaffoldState)
        }
    }
}

@Composable
private fun PhoneNumberInput(
    focusRequester: FocusRequester,
    phoneNumberState: MutableState<String>
) {
    // Forces left-to-right layout so the number and hint keep the same direction under a
    // right-to-left locale; TextAlign.End then places them at the right edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // maxLength 11 caps the entry at eleven characters, and the End alignment in both
            // styles keeps text and hint on the same side.
            CustomBasicTextField(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .focusRequester(focusRequester),
                state = phoneNumberState,
                hintTitle = stringResource(R.string.phone_sample),
                keyboardType = KeyboardType.Number,
                textStyle = TextStylePrimaryBook().copy(textAlign = TextAlign.End),
                hintFontStyle = TextStyleGrayBook().copy(
                    textAlign = TextAlign.End,
                    fontSize = 12.sp,
                    color = colorResource(R.color.border_color)
                ),
                isSingleLine = true,
                maxLength = 11
            )
            // Declared after the field inside the Box, so the canvas is drawn on top of it at
            // TopStart.
            TextInputCanvas(titleResId = R.string.phone_number)
        }

    }
}

@Composable
private fun ContinueButton(
    phoneNumberState: MutableState<String>,
    scope: CoroutineScope,
    model: LoginViewModel,
    focusManager: FocusManager,
    navController: NavController,
    scaffoldState: ScaffoldState
) {
    Button(
        onClick = {
            scope.launch {
                // With an invalid number the click does nothing: no request is sent and no message
                // is shown. The button stays clickable and is only recoloured.
                if (GeneralUtils.isMobileNumber(phoneNumberState.value)) {
                    // collect handles every response the login flow emits; each one clears focus
                    // before branching.
                    model.login(phoneNumberState.value).collect { response ->
                        focusManager.clearFocus()
                        // Both checks are required; a 200 with null data falls through to the
                        // snackbar.
                        if (response.statusCode == 200 && response.data != null) {
                            // A missing expireAt becomes an empty path segment. For example,
                            // expireAt "120" gives "verification/120/" followed by the typed
                            // number.
                            val expireAt = response.data?.data?.expireAt ?: ""
                            navController.navigate("verification/$expireAt/${phoneNumberState.value}")
                        } else showCustomSnackbar(scaffoldState, response.error.toString())
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = if (GeneralUtils.isMobileNumber(phoneNumberState.value)) R.color.primary_color else R.color.verification_border_color)
        )
    ) {
        // Built once per content recomposition; when the number is invalid, a copy with
        // grey_text_color is used instead.
        val textStyleWhiteBook = TextStyleWhiteBook()
        Text(
            text = stringResource(R.string.str_continue),
            style = if (GeneralUtils.isMobileNumber(phoneNumberState.value)) textStyleWhiteBook else textStyleWhiteBook.copy(
                color = colorResource(R.color.grey_text_color)
            )
        )
    }
}
