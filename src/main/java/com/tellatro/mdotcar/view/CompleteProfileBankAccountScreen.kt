/*
 * Renders a profile-completion step where the user types a 24-character bank account number after
 * a fixed prefix and submits it. The screen function owns the input text, focus and snackbar state
 * and passes them down to the input row and the continue button. On first composition it focuses
 * the field and opens the keyboard. The button sends the text to the view model's completeProfile
 * flow, navigates to "vehicleType" on a 200 response with data, and otherwise shows the response
 * error in a snackbar, while the view model's loading flag is forwarded to the shared base screen.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.screenHeightPercentage
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.view.theme.TextInputCanvas
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.viewmodel.BankAccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CompleteProfileBankAccountScreen(
    navController: NavController,
    model: BankAccountViewModel = hiltViewModel()
) {
    // Seeded from the stored profile's iban when one exists, else empty; rememberSaveable keeps
    // the typed text across configuration changes such as rotation.
    val shebaNumberState = rememberSaveable { mutableStateOf(ProfileData.profileData.value?.meta?.iban ?: "") }
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester survives recomposition; it links the LaunchedEffect below
    // to the text field that attaches it.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val screenHeightPercentage = screenHeightPercentage()
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // collectAsState turns the view model's flow into Compose state, so the base screen recomposes
    // whenever loading starts or ends.
    val isDataLoading = model.isDataLoading.collectAsState()

    // Keyed on Unit, so it runs once when the screen enters composition. requestFocus fails on a
    // requester not yet attached to a composed node, so the short delay lets the field's modifier
    // attach first; the keyboard controller can be null, hence the safe call.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    AuthenticationBaseScreen(
        scaffoldState = scaffoldState,
        currentState = AuthenticationState.CompleteProfile,
        title = GeneralUtils.getAppString(R.string.bank_account_data),
        description = GeneralUtils.getAppString(R.string.bank_account_data_description),
        isDataLoading = isDataLoading.value
    ) {
        Column {
            BankAccountInput(focusRequester, shebaNumberState)
            // Spacing scales with screen height, for example a factor of 2.0 gives 60 dp.
            Spacer(modifier = Modifier.height((screenHeightPercentage * 30).dp))
            ContinueButton(shebaNumberState, screenHeightPercentage, coroutineScope, model, focusManager, navController, scaffoldState)
        }
    }
}

@Composable
private fun BankAccountInput(focusRequester: FocusRequester, shebaNumberState: MutableState<String>) {
    Column (modifier = Modifier.fillMaxWidth()) {
        // Forces left-to-right layout so the prefix stays left of the digits even when the app
        // runs in a right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)) {  // Define a fixed height for the Box
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.ir),
                        modifier = Modifier.padding(start = 8.dp),
                        style = TextStyleGrayBook().copy(color = colorResource(R.color.grey_text_color), fontSize = 20.sp)
                    )
                    // A maxLength of 24 matches the exact length the continue button requires, so
                    // the button enables only once the field is full.
                    CustomBasicTextField(
                        modifier = Modifier.fillMaxWidth().weight(1f)
                            .background(Color.White)
                            .focusRequester(focusRequester),
                        state = shebaNumberState,
                        hintTitle = stringResource(id = R.string.sheba_sample),
                        keyboardType = KeyboardType.Number,
                        textStyle = TextStylePrimaryBook().copy(color = colorResource(R.color.black_text_color), textAlign = TextAlign.Start),
                        hintFontStyle = TextStyleGrayBook().copy(fontSize = 12.sp, textAlign = TextAlign.Start),
                        isSingleLine = true,
                        maxLength = 24,
                        placeholderAlignment = TextAlign.Start
                    )
                }
                // Drawn last inside the Box, so it is layered over the row within the same 50 dp
                // area.
                TextInputCanvas(titleResId = R.string.sheba)
            }
        }
    }
}

@Composable
private fun ContinueButton(shebaNumberState: MutableState<String>, screenHeightPercentage: Double, coroutineScope: CoroutineScope, model: BankAccountViewModel, focusManager: FocusManager, navController: NavController, scaffoldState: ScaffoldState) {
    // Recomputed from the current text on every recomposition: 23 characters keeps the button
    // disabled, exactly 24 enables it.
    val isButtonEnabled = shebaNumberState.value.length == 24

    Button(
        onClick = {
            coroutineScope.launch {
                // Rechecks the length captured at the last recomposition and skips the request if
                // it is not 24.
                if (!isButtonEnabled) return@launch
                // Each value the flow emits is handled on its own, clearing focus and then either
                // navigating or showing a snackbar.
                model.completeProfile(shebaNumberState.value).collect {
                    focusManager.clearFocus()
                    // Success needs both status 200 and non-null data, so a 200 response with null
                    // data still falls through to the snackbar branch.
                    if (it.statusCode == 200 && it.data != null) {
                        navController.navigate("vehicleType")
                    } else {
                        // Shows the response's error as text in the scaffold's snackbar and leaves
                        // the user on this screen to retry.
                        showCustomSnackbar(
                            scaffoldState = scaffoldState,
                            message = it.error.toString()
                        )
                    }
                }
            }
        },
        modifier = Modifier
            .padding(bottom = (screenHeightPercentage * 16).dp)
            .fillMaxWidth()
            .height(42.dp),
        enabled = isButtonEnabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = if (isButtonEnabled) R.color.primary_color else R.color.verification_border_color)),

        ) {
        // The label keeps white text while enabled and switches to the grey text color while the
        // number is incomplete.
        Text(
            text = stringResource(id = R.string.str_save_and_continue),
            style = if (isButtonEnabled) TextStyleWhiteBook() else TextStyleWhiteBook().copy(color = colorResource(R.color.grey_text_color))
        )
    }
}
