/*
 * Builds a Compose profile screen. It reads the current user and meta records from ProfileData
 * once and seeds five saveable text states from them. Those states are laid out in a LazyColumn
 * inside a Scaffold whose content is forced right-to-left. The states go to
 * UserAccountLazyColumnContent, and each of the five input composables below takes one of the same
 * MutableState<String> objects, so whatever a field shows lives in state owned by
 * UserAccountScreen. Each input repeats one layout: a fixed-height Box, switched back to
 * left-to-right, that holds an icon and a CustomBasicTextField in a Row with a TextInputCanvas
 * title placed over them. CallSupportButton stands apart and only hands the support number to the
 * dialer.
 */
package com.tellatro.mdotcar.view

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.tellatro.mdotcar.AppConfig
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextInputCanvas
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.screenHeightPercentage

/**
 * Shows the signed-in profile as read-only fields, prefilled from ProfileData, plus a button that
 * dials support.
 */
@Composable
fun UserAccountScreen(navController: NavController) {
    // Both lookups use safe calls, so a missing profile, a missing wrapped value or a missing user
    // or meta leaves these null, and every field below then falls back to an empty string.
    val user = ProfileData.profileData?.value?.user
    val meta = ProfileData.profileData?.value?.meta

    // rememberSaveable runs each initializer only on the first composition and restores the saved
    // text after recreation. A later change to ProfileData therefore does not refresh a field that
    // is already on screen.
    val firstNameState = rememberSaveable {
        mutableStateOf(user?.firstName ?: "")
    }
    val lastNameState = rememberSaveable {
        mutableStateOf(user?.lastName ?: "")
    }
    val nationalCodeState = rememberSaveable {
        mutableStateOf(meta?.nationalCode ?: "")
    }
    // A zero is put in front of whatever mobile holds, so 9121234567 is shown as 09121234567. A
    // null mobile gives an empty string, not a lone "0".
    val phoneNumberState = rememberSaveable {
        mutableStateOf(user?.mobile?.let { "0$it" } ?: "")
    }
    // The sheba field is seeded from meta.iban, not from a field named sheba.
    val shebaState = rememberSaveable {
        mutableStateOf(meta?.iban ?: "")
    }

    val screenHeightPercentage = screenHeightPercentage()
    val context = LocalContext.current

    Scaffold(
        snackbarHost = { SnackbarHost(it) },
        content = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // The argument order must match UserAccountLazyColumnContent's parameters. The
                // height value comes first, then the first-name, last-name, phone, national-code
                // and sheba states. Phone comes before national code here, although the states are
                // declared in the opposite order above.
                LazyColumn(
                    content = UserAccountLazyColumnContent(
                        screenHeightPercentage, firstNameState, lastNameState, phoneNumberState,
                        nationalCodeState, shebaState
                    )
                )
            }
        }
    )
}

    /**
     * Binds the first-name field to the given state. It is the only input without the 12dp top
     * padding. Its hint is aligned to End, which is the right edge under the Ltr direction set
     * inside.
     */
    @Composable
    fun FirstNameInput(state: MutableState<String>){
        // Sets left-to-right again inside the screen's Rtl scope. Start padding and Row order then
        // put the icon on the left edge with the text field after it.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // The fixed 52dp height is shared by the Row and the title canvas. A Box draws its
            // children in call order, so TextInputCanvas, added after the Row, is drawn on top of
            // the icon and the field.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp) // Fixed height
            ) {
                Row {
                    // Under Ltr, start padding is the left side. The icon is centred vertically
                    // within the Row.
                    SetIcon(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(16.dp)
                            .align(Alignment.CenterVertically),
                        painter = R.drawable.ic_user,
                        tint = colorResource(id = R.color.grey_text_color)
                    )
                    // The field is measured after the icon, so fillMaxSize takes the width left
                    // over in the Row. The last two positional arguments, true and false, go to
                    // CustomBasicTextField's parameters that follow hintFontStyle, so they must
                    // stay in that function's declared order.
                    CustomBasicTextField(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        state = state,
                        hintTitle = stringResource(id = R.string.name_sample),
                        keyboardType = KeyboardType.Text,
                        textStyle = TextStyleGrayMediume(),
                        hintFontStyle = TextStyleGrayBook().copy(
                            fontSize = 12.sp,
                            textAlign = TextAlign.End
                        ),
                        true,
                        false
                    )
                }
                TextInputCanvas(titleResId = R.string.name)
            }
        }
    }

    /**
     * Uses the same layout as FirstNameInput, plus a 12dp gap above. The hint gets no textAlign
     * override, so it keeps whatever alignment TextStyleGrayBook supplies.
     */
    @Composable
    fun LastNameInput(state: MutableState<String>){
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(52.dp) // Fixed height
            ) {
                Row {
                    SetIcon(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(16.dp)
                            .align(Alignment.CenterVertically),
                        painter = R.drawable.ic_user,
                        tint = colorResource(id = R.color.grey_text_color)
                    )
                    CustomBasicTextField(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        state = state,
                        hintTitle = stringResource(id = R.string.last_name_sample),
                        keyboardType = KeyboardType.Text,
                        textStyle = TextStyleGrayMediume(),
                        hintFontStyle = TextStyleGrayBook().copy(fontSize = 12.sp),
                        true,
                        false
                    )
                }
                TextInputCanvas(titleResId = R.string.last_name)
            }
        }
    }

    /**
     * Opens a numeric keyboard. Both the entered text and the hint are aligned to Start, which is
     * the left edge under Ltr, so the number sits on the left even though the surrounding screen
     * is Rtl.
     */
    @Composable
    fun PhoneNumberInput(state: MutableState<String>){
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(52.dp) // Fixed height
            ) {
                Row {
                    SetIcon(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(16.dp)
                            .align(Alignment.CenterVertically),
                        painter = R.drawable.ic_phone,
                        tint = colorResource(id = R.color.grey_text_color)
                    )
                    // The state passed in already holds the zero-prefixed mobile built in
                    // UserAccountScreen.
                    CustomBasicTextField(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        state = state,
                        hintTitle = stringResource(id = R.string.phone_sample),
                        keyboardType = KeyboardType.Number,
                        textStyle = TextStyleGrayMediume().copy(
                            textAlign = TextAlign.Start,
                        ),
                        hintFontStyle = TextStyleGrayBook().copy(
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                        ),
                        true,
                        false
                    )
                }
                TextInputCanvas(titleResId = R.string.phone_number)
            }
        }
    }

    /**
     * Matches PhoneNumberInput apart from the icon, hint and title resources. It also opens a
     * numeric keyboard and aligns text to the left.
     */
    @Composable
    fun NationalCodeInput(state: MutableState<String>){
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(52.dp) // Fixed height
            ) {
                Row {
                    SetIcon(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(16.dp)
                            .align(Alignment.CenterVertically),
                        painter = R.drawable.ic_national_code,
                        tint = colorResource(id = R.color.grey_text_color)
                    )
                    CustomBasicTextField(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        state = state,
                        hintTitle = stringResource(id = R.string.national_code_sample),
                        keyboardType = KeyboardType.Number,
                        textStyle = TextStyleGrayMediume().copy(
                            textAlign = TextAlign.Start,
                        ),
                        hintFontStyle = TextStyleGrayBook().copy(
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                        ),
                        true,
                        false
                    )
                }
                TextInputCanvas(titleResId = R.string.national_code)
            }

        }
    }

    /**
     * Uses the same numeric keyboard and Start alignment as the phone and national-code inputs.
     * Its state was seeded from the iban value.
     */
    @Composable
    fun ShebaInput(state: MutableState<String>){
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(52.dp) // Fixed height
            ) {
                Row {
                    SetIcon(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(16.dp)
                            .align(Alignment.CenterVertically),
                        painter = R.drawable.ic_sheba,
                        tint = colorResource(id = R.color.grey_text_color)
                    )
                    CustomBasicTextField(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        state = state,
                        hintTitle = stringResource(id = R.string.sheba_sample),
                        keyboardType = KeyboardType.Number,
                        textStyle = TextStyleGrayMediume().copy(
                            textAlign = TextAlign.Start,
                        ),
                        hintFontStyle = TextStyleGrayBook().copy(
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                        ),
                        true,
                        false
                    )
                }
                TextInputCanvas(titleResId = R.string.sheba)
            }
        }
    }

    /**
     * Holds no state. It reads the Context during composition so the click lambda can start an
     * activity with it later.
     */
    @Composable
    fun CallSupportButton(){
        val context = LocalContext.current
        Button(
            onClick = {
                // Opens the dialer with the support number
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in. The
                    // user still has to place the call, so no call permission is needed.
                    data = Uri.parse("tel:${AppConfig.SUPPORT_PHONE}")
                }
                context.startActivity(intent)
            },
            modifier = Modifier
                .width(200.dp)
                .height(42.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.primary_color)
            )
        ) {
            // The label comes from R.string.change, drawn in white on the primary-colour
            // container.
            Text(
                text = stringResource(id = R.string.change),
                style = TextStyleWhiteBook()
            )
        }
    }
