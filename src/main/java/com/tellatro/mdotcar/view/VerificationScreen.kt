/*
 * Builds a four-digit code verification screen. VerificationScreen owns the state: four
 * one-character slots, a focus requester per slot, and the code expiry. It starts the view model's
 * timer once, then passes verify and resend callbacks into VerificationContent, which draws the
 * fields, the verify button and ResendCodeSection. Both actions collect a view model flow in the
 * screen's coroutine scope. A successful verify navigates home, a successful resend restarts the
 * timer with the new expiry, and any other response shows a snackbar. isVerificationCompleted
 * decides both whether the button is enabled and whether a verify click does anything.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.AuthenticationState
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.screenHeightPercentage
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.VerificationViewModel
import kotlinx.coroutines.launch

// This composable handles the display and interaction of the verification screen
@Composable
fun VerificationScreen(
    navController: NavController,
    model: VerificationViewModel = hiltViewModel(),
    expireAt: String,
    phoneNumber: String
) {
    // Initialize state variables
    val expireTimeState = remember { mutableLongStateOf(expireAt.toLong()) }
    // One slot per digit. onValueChange in VerificationContent keeps each slot at zero or one
    // character. Because this is a snapshot state list, every slot write triggers recomposition.
    val verificationCodeState = remember { mutableStateListOf("", "", "", "") }
    // This is rebuilt on each recomposition, so the verify lambda sees the latest digits. Empty
    // slots simply vanish, for example ["1","2","","4"] joins to "124", which is why verify first
    // checks that every slot is filled.
    val verificationCodeText = verificationCodeState.joinToString("")
    // Remembered so the same requester stays attached to the same field across recompositions.
    // Index i here pairs with slot i of verificationCodeState.
    val focusRequesters = remember { List(4) { FocusRequester() } }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The countdown value drives both the resend guard and the resend text colours and label.
    val remainingTimeState = model.remainingTime.collectAsState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val isDataLoadingState = model.isDataLoading.collectAsState()
    // This scaffold is handed to the base screen and to showCustomSnackbar, so error messages
    // appear inside this screen's scaffold.
    val scaffoldState = rememberScaffoldState()

    // Request focus on the first TextField, show the keyboard and start the timer when the composable is first composed
    LaunchedEffect(Unit) {
        // The effect keyed on Unit runs once when the screen enters composition, not on
        // recomposition. The first field gets focus and the keyboard opens only at that point.
        focusRequesters[0].requestFocus()
        keyboardController?.show()
        // expireAt was parsed with toLong when the state was first remembered, so it must be a
        // decimal long; toLong throws otherwise.
        model.startTimer(expireTimeState.value)
    }

    // General screen layout
    AuthenticationBaseScreen(
        scaffoldState = scaffoldState,
        currentState = AuthenticationState.Verification,
        title = GeneralUtils.getAppString(R.string.verify_code),
        description = context.getString(R.string.verification_message, phoneNumber),
        isDataLoading = isDataLoadingState.value
    ) {
        // Specific screen layout
        VerificationContent(
            verificationCodeState = verificationCodeState,
            focusRequesters = focusRequesters,
            remainingTimeState = remainingTimeState,
            onVerifyClick = {
                if (isVerificationCompleted(verificationCodeState)) {
                    // Each valid click launches a new coroutine, and the collect block runs once
                    // for every response the flow emits.
                    scope.launch {
                        model.loginVerify(phoneNumber, verificationCodeText).collect { response ->
                            focusManager.clearFocus()
                            // Success needs both status 200 and non-null data. A 200 with null
                            // data goes to the snackbar branch.
                            if (response.statusCode == 200 && response.data != null) {
                                // The route pattern is passed with its placeholders unfilled,
                                // exactly as written here.
                                GeneralUtils.goToHome(navController, response, "verification/{expireAt}/{phoneNumber}")
                            } else {
                                showCustomSnackbar(scaffoldState, response.error.toString())
                            }
                        }
                    }
                }
            },
            onResendClick = {
                if (remainingTimeState.value == 0L) {
                    // Resend proceeds only when the countdown is exactly zero. The click area in
                    // ResendCodeSection stays clickable at all times, so this check is the only
                    // gate.
                    scope.launch {
                        model.resendVerificationCode(phoneNumber).collect { response ->
                            if (response.statusCode == 200 && response.data != null) {
                                // The new expiry is read from the nested response data. If any
                                // link in that chain is null, the timer is restarted with 0; a
                                // non-numeric value makes toLong throw.
                                expireTimeState.value = response.data?.data?.expireAt?.toLong() ?: 0L
                                model.startTimer(expireTimeState.value)
                            } else {
                                showCustomSnackbar(scaffoldState, response.error.toString())
                            }
                        }
                    }

                }
            }
        )
    }
}

@Composable
fun VerificationContent(
    verificationCodeState: MutableList<String>,
    focusRequesters: List<FocusRequester>,
    remainingTimeState: State<Long>,
    onVerifyClick: () -> Unit,
    onResendClick: () -> Unit
) {
    val heightPercent = screenHeightPercentage()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keep the code fields left-to-right regardless of locale
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Code TextFields
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Each index ties together a slot, its focus requester and its field.
                for (index in 0 until 4) {
                    // isFocused here does not track real focus. It highlights the first field
                    // always and any other field only once it holds a digit.
                    VerificationCodeTextField(
                        value = verificationCodeState[index],
                        onValueChange = { value ->
                            if (value.length <= 1) {
                                // Only values of length 0 or 1 reach this line. Typing a second
                                // digit into a filled field produces "12", which is dropped, so
                                // the field keeps "1". A pasted multi-digit value is dropped the
                                // same way.
                                verificationCodeState[index] = value
                                if (index < 3 && value.isNotEmpty()) {
                                    // Focus advances only after a digit is entered. Clearing a
                                    // field does not move focus, and the last field (index 3)
                                    // keeps focus when filled.
                                    focusRequesters[index + 1].requestFocus()
                                }
                            }
                        },
                        focusRequester = focusRequesters[index],
                        isFocused = index == 0 || verificationCodeState[index].isNotEmpty(),
                        onBackspacePressed = {
                            if (verificationCodeState[index].isEmpty() && index > 0) {
                                // Backspace moves focus back only from an already empty field. The
                                // previous field keeps its digit.
                                focusRequesters[index - 1].requestFocus()
                                verificationCodeState[index] = ""
                            }
                        }
                    )
                }
            }
        }

        // Verify Button
        Spacer(modifier = Modifier.height((40 * heightPercent).dp))
        // The enabled flag, container colour and label colour all come from
        // isVerificationCompleted. They therefore switch together on the recomposition that
        // follows a slot change.
        Button(
            onClick = onVerifyClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp),
            enabled = isVerificationCompleted(verificationCodeState),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(
                    if (isVerificationCompleted(verificationCodeState)) R.color.primary_color else R.color.verification_border_color
                )
            )
        ) {
            // While any slot is empty, the label uses the white style recoloured grey.
            Text(
                text = stringResource(R.string.str_verify),
                style = if (isVerificationCompleted(verificationCodeState)) TextStyleWhiteBook() else TextStyleWhiteBook().copy(
                    color = colorResource(R.color.grey_text_color)
                )
            )
        }

        // Resend Code Section
        ResendCodeSection(remainingTimeState, onResendClick)
    }
}

@Composable
fun VerificationCodeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    isFocused: Boolean,
    onBackspacePressed: () -> Unit
) {
    // The field size and the resend row's bottom padding are base dp values multiplied by this
    // factor; a factor of 1.0 gives 56dp fields.
    val heightPercent = screenHeightPercentage()
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .padding(end = 8.dp)
            .size((56 * heightPercent).dp)
            .focusRequester(focusRequester)
            .border(
                0.5.dp,
                color = colorResource(if (isFocused) R.color.primary_color else R.color.verification_border_color),
                shape = RoundedCornerShape(12.dp)
            )
            .onKeyEvent { keyEvent ->
                if (keyEvent.type == KeyEventType.KeyUp && keyEvent.key == Key.Backspace) {
                    // This reacts only on KeyUp of Backspace and returns true so the event counts
                    // as consumed. Every other key returns false, so digits still arrive through
                    // onValueChange.
                    onBackspacePressed()
                    true
                } else {
                    false
                }
            },
        textStyle = TextStylePrimaryBook().copy(
            color = colorResource(R.color.black_text_color),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number // Set the keyboard type to Number
        ),
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedTextColor = Color.Black,
            unfocusedTextColor = Color.Black,
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            cursorColor = colorResource(id = R.color.primary_color),
            focusedIndicatorColor = Color.White,
            unfocusedIndicatorColor = Color.White
        )
    )
}

@Composable
fun ResendCodeSection(remainingTimeState: State<Long>, onResendClick: () -> Unit) {
    // The fixed 10dp top padding is not scaled; only the bottom padding follows the height factor.
    val heightPercent = screenHeightPercentage()
    Row(
        modifier = Modifier
            .padding(top = 10.dp, bottom = (48 * heightPercent).dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.get_code),
            style = TextStylePrimaryBook().copy(
                color = colorResource(R.color.black_text_color),
                fontSize = 12.sp
            )
        )
        // indication = null removes the visual press feedback. The interaction source is
        // remembered so the same one is reused across recompositions.
        Row(verticalAlignment = Alignment.Top, modifier = Modifier.clickable(
            onClick = onResendClick,
            indication = null,
            interactionSource = remember { MutableInteractionSource() }), horizontalArrangement = Arrangement.Start) {
            // The label is grey while the countdown is non-zero and turns the primary colour at
            // zero. The timer text next to it uses the same test written the other way round, so
            // both change colour together.
            Text(
                text = stringResource(R.string.send_again),
                modifier = Modifier.padding(horizontal = 4.dp),
                style = TextStylePrimaryMediume().copy(
                    color = colorResource(if (remainingTimeState.value != 0L) R.color.grey_text_color else R.color.primary_color),
                    fontSize = 12.sp
                ),
                textAlign = TextAlign.Start
            )
            // The minimum width reserves at least 35dp for the timer text, so the row has a floor
            // on its width as the formatted time changes.
            Text(
                text = GeneralUtils.formatRemainingTime(remainingTimeState.value),
                modifier = Modifier.defaultMinSize(minWidth = 35.dp),
                style = TextStylePrimaryMediume().copy(
                    color = colorResource(if (remainingTimeState.value == 0L) R.color.primary_color else R.color.grey_text_color),
                    fontSize = 12.sp
                ),
            )
        }
    }
}

/**
 * Stops at the first empty slot, so ["1","","3","4"] returns false after checking index 1. An
 * empty list returns true. Slots are only checked for emptiness, not for whether they hold digits.
 */
fun isVerificationCompleted(verificationNumbers: List<String>): Boolean {
    verificationNumbers.forEach { number ->
        if (number.isEmpty()) {
            return false
        }
    }
    return true
}
