/*
 * Shows a right-to-left screen telling the user their registration is awaiting approval: a logo, a
 * status image, a heading and a description, then one action chosen by a remembered flag. When the
 * flag starts true, the heading says pre-registration is done and the action is a button that only
 * sets the flag to false. The screen then recomposes with the checking-information heading and a
 * text button that opens the phone dialer for support. Vertical padding scales with
 * screenHeightPercentage(), and the column ends with SocialMedia and an AuthenticationFooter in
 * the Login state.
 */
package com.tellatro.mdotcar.view

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tellatro.mdotcar.AppConfig
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.AuthenticationState
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.view.theme.screenHeightPercentage
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume

@Composable
fun PendingApprovalScreen(isFromUploadAvatarScreen: Boolean = false) {
    val context = LocalContext.current
    // The cast throws ClassCastException if this composable is hosted by any context other than a
    // MainActivity.
    val pendingApprovalActivity = LocalContext.current as MainActivity
    // remember has no key, so the parameter is read only on first composition and later argument
    // changes are ignored. Within this screen the flag only goes from true to false.
    val isUploadAvatarScreen = remember { mutableStateOf(isFromUploadAvatarScreen) }
    val screenHeightPercent = screenHeightPercentage()
    // With enabled set to false this handler does not intercept back presses, so finish() here is
    // not reached and back goes to the next handler or the default behaviour.
    BackHandler(false) {
        pendingApprovalActivity.finish()
    }
    // Everything inside lays out right-to-left, so start and end paddings and TextAlign.Start
    // resolve to the right-hand side.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_logo_primary_color),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = (80 * screenHeightPercent).dp, bottom = (52 * screenHeightPercent).dp)
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )
            Image(
                painter = painterResource(R.drawable.ic_pending_approval),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )
            // The heading follows the flag: true shows pre_registration_done and false shows
            // checking_information, so pressing the upload button swaps this text on
            // recomposition.
            Text(
                text = GeneralUtils.getAppString(if (isUploadAvatarScreen.value) R.string.pre_registration_done else R.string.checking_information),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = (40 * screenHeightPercent).dp, bottom = 16.dp),
                textAlign = TextAlign.Start,
                style = TextStylePrimaryMediume().copy(fontSize = 16.sp)
            )
            // The description text does not depend on the flag and stays the same in both states.
            Text(
                text = GeneralUtils.getAppString(R.string.pre_registration_done_description),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = (80 * screenHeightPercent).dp),
                textAlign = TextAlign.Center,
                style = TextStylePrimaryBook()
            )
            // Exactly one action is shown: the filled button while the flag is true, otherwise the
            // support text button.
            if (isUploadAvatarScreen.value) {
                Button(
                    onClick = { isUploadAvatarScreen.value = false },
                    modifier = Modifier
                        .padding(start = 36.dp, end = 36.dp, bottom = (100 * screenHeightPercent).dp)
                        .height(42.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primary_color)),
                    content = {
                        Text(
                            text = GeneralUtils.getAppString(R.string.upload_photo),
                            color = colorResource(R.color.white),
                            style = TextStyle(
                                fontSize = 14.sp,

                                fontFamily = FontFamily(Font(R.font.iran_yekan_mobile_400)),
                                textAlign = TextAlign.Center,
                            )
                        )
                    }
                )
            }
            else {
                TextButton(
                    onClick = {
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call, so no call permission is needed. startActivity
                            // throws ActivityNotFoundException if no app handles the intent.
                            data = Uri.parse("tel:" + AppConfig.SUPPORT_PHONE)
                        }
                        context.startActivity(intent)
                    },
                    modifier = Modifier
                        .padding(start = 36.dp, end = 36.dp, bottom = (100 * screenHeightPercent).dp),
                    content = {
                        Text(
                            text = GeneralUtils.getAppString(R.string.call_support),
                            color = colorResource(R.color.red),
                            style = TextStyle(
                                fontSize = 16.sp,

                                fontFamily = FontFamily(Font(R.font.iran_yekan_mobile_400)),
                                textAlign = TextAlign.Center,
                            )
                        )
                    }
                )
            }
            SocialMedia()
            // wrapContentHeight with a 10dp minimum keeps at least a small gap between the social
            // links and the footer.
            Spacer(
                modifier = Modifier
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 10.dp)
            )
            // The footer gets the Login state, the same height factor used above and the
            // composition's context.
            AuthenticationFooter(AuthenticationState.Login, screenHeightPercent, context)
        }
    }
}
