/*
 * Builds the side navigation drawer and its logout confirmation dialog. DrawerContent reads the
 * current profile from ProfileData to show an avatar and a name, then lists items that each call
 * closeDrawer first and then act: navigate to a route, open the phone dialer, or ask to log out.
 * One remembered Boolean, showDialog, is the only state. The logout item sets it to true. While it
 * is true, a Dialog hosting LogoutDialogContent is composed. That function gets the same state
 * object, so its buttons clear the flag themselves, and only its confirm button also calls
 * logoutCallback.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.tellatro.mdotcar.AppConfig
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteMediume

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DrawerContent(navController: NavController, closeDrawer: () -> Unit, logoutCallback: () -> Unit) {
    val context = LocalContext.current
    // The flag is kept with remember so it survives recomposition. It is set by the logout item
    // and cleared by a dismiss request or by either dialog button.
    val showDialog = remember {
        mutableStateOf(false)
    }

    // Both reads are null-safe, so a missing profile gives a fallback avatar and a blank name
    // instead of a crash.
    val user = ProfileData.profileData.value?.user
    val meta = ProfileData.profileData.value?.meta

    // Both values are plain floats turned into dp where used. 20 is for the vertical padding, the
    // close icon's end gap and the profile row's end gap. 16 is for the profile row's start and
    // the gap after the avatar.
    val padding: Float = 20f
    val inset: Float = 16f
    // Inside this Box the header image has zIndex 2 and the column has 1. Where they overlap, the
    // 140dp image is drawn over the column's background and content.
    Box(modifier = Modifier.fillMaxSize()) {

        Image(
            painter = painterResource(R.drawable.drawer_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp)
                .align(Alignment.TopCenter)
                .zIndex(2f),
            contentScale = ContentScale.Crop
        )

        // The vertical padding of 20 plus the spacer of 20 below puts the close icon 40dp from the
        // top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.primary_color))
                .padding(vertical = padding.dp)
                .zIndex(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.height(padding.dp))

            // indication = null removes the ripple, and the remembered interaction source is
            // required by that clickable overload. Align End follows the layout direction, so the
            // icon sits on the right in LTR and on the left in RTL.
            Icon(
                modifier = Modifier
                    .padding(end = padding.dp)
                    .size(22.dp)
                    .align(Alignment.End)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = closeDrawer
                    ),
                painter = painterResource(R.drawable.ic_drawer_close),
                contentDescription = null,
                tint = Color.Unspecified
            )

            Row(modifier = Modifier.padding(start = inset.dp, end = padding.dp), verticalAlignment = Alignment.CenterVertically) {

                val profileUrl = meta?.profileImage?.url

                // isNullOrBlank treats null, an empty string and whitespace-only URLs alike, so
                // all of these show the bundled avatar instead of a Glide request.
                if (!profileUrl.isNullOrBlank()) {
                    // The white circular background shows behind the picture while it loads or
                    // where it is transparent. The clip keeps it round.
                    GlideImage(
                        model = profileUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(52.dp)
                            .clip(CircleShape)
                            .background(Color.White, CircleShape)
                    )
                } else {
                    Icon(
                        modifier = Modifier
                            .size(52.dp)
                            .clip(CircleShape),
                        painter = painterResource(R.drawable.ic_drawer_avatar),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }


                Spacer(modifier = Modifier.width(inset.dp))

                Column {
                    // Each missing part becomes an empty string but the separating space stays.
                    // With no user the text is a single space, and with only firstName "X" it is
                    // "X ".
                    Text(text = "${user?.firstName ?: ""} ${user?.lastName ?: ""}", style = TextStyleWhiteMediume().copy(fontSize = 18.sp))

                    Row(verticalAlignment = Alignment.Top) {
                        // Five stars are always drawn; no profile value decides the count.
                        repeat(5) {
                            Icon(
                                modifier = Modifier.size(15.dp),
                                painter = painterResource(R.drawable.ic_star),
                                contentDescription = null,
                                tint = Color.Yellow
                            )
                        }
                    }
                }


            }

            Spacer(modifier = Modifier.height(40.dp))

            // Each navigation item closes the drawer before navigating. launchSingleTop stops a
            // second copy of the destination from being pushed when it is already on top of the
            // back stack. The route string must match a destination in the NavController's graph,
            // or navigate throws.
            DrawerItem(R.drawable.ic_user, GeneralUtils.getAppString(R.string.account)) {
                closeDrawer()
                navController.navigate("userAccountScreen") {
                    launchSingleTop = true
                }
            }
            DrawerItem(R.drawable.ic_reserve, GeneralUtils.getAppString(R.string.service_type_data)) {
                closeDrawer()
                navController.navigate("serviceScreen") {
                    launchSingleTop = true
                }
            }

            DrawerItem(R.drawable.ic_car, GeneralUtils.getAppString(R.string.vehicle_managment)) {
                closeDrawer()
                navController.navigate("vehicleScreen") {
                    launchSingleTop = true
                }
            }

            // The second padding comes after the height, so the background starts 42dp in and the
            // line is indented past the item icons.
            Divider(
                modifier = Modifier
                    .padding(vertical = padding.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(start = 42.dp)
                    .background(colorResource(R.color.wallet_blue_color_toman)),)

            DrawerItem(R.drawable.ic_call_calling, GeneralUtils.getAppString(R.string.support_tel)) {

                closeDrawer()

                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission.
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:" + AppConfig.SUPPORT_PHONE)
                }
                context.startActivity(intent)
            }

            // Keyed on closeDrawer and showDialog, the lambda is reused across recompositions and
            // rebuilt only if the parent passes a new closeDrawer. The drawer is closed first,
            // then the dialog flag is raised.
            val callback = remember(closeDrawer, showDialog) {
                {
                    closeDrawer()
                    showDialog.value = true
                }
            }
            DrawerItem(R.drawable.ic_logout, GeneralUtils.getAppString(R.string.logout), callback)

            // The weighted spacer takes all leftover height, which pushes the logo and version
            // block to the bottom of the drawer.
            Spacer(modifier = Modifier.weight(1f))

            // Forcing left-to-right here keeps the logo to the left of the text block. It also
            // keeps the negative x offset below moving the text toward the logo, whatever the
            // app's own direction.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

                Row(modifier = Modifier.align(Alignment.End), verticalAlignment = Alignment.Bottom) {
                    Image(
                        painter = painterResource(R.drawable.ic_logo2),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 16.dp, end = 24.dp)
                            .size(100.dp)
                            .align(Alignment.Bottom),
                        alignment = Alignment.BottomCenter
                    )

                    // The -16dp offset pulls the text back into the logo's 24dp end padding,
                    // leaving an 8dp gap (24 − 16).
                    Column(
                        modifier = Modifier.offset(x = -16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = GeneralUtils.getAppString(R.string.mdotcar),
                            style = TextStylePrimaryBook()
                                .copy(
                                    color = colorResource(R.color.location_hint),
                                    fontSize = 12.sp
                                )
                        )
                        Text(
                            text = stringResource(id = R.string.version) + " " + GeneralUtils.getVersionName(context),
                            style = TextStylePrimaryBook().copy(
                                color = colorResource(R.color.location_hint),
                                fontSize = 9.sp
                            )
                        )
                        Text(
                            text = AppConfig.WEBSITE_URL,
                            style = TextStylePrimaryBook().copy(
                                color = colorResource(R.color.image_upload_background),
                                fontSize = 10.sp
                            )
                        )
                    }
                }

            }

            // The Dialog is composed only while the flag is true. A back press or a tap outside
            // triggers onDismissRequest, which clears the flag and removes it.
            if (showDialog.value) {
                val onDismissRequest = remember(showDialog) {
                    {
                        showDialog.value = false
                    }
                }
                // With usePlatformDefaultWidth off, the width comes from the Box: the full screen
                // width minus 32dp on each side.
                Dialog(
                    onDismissRequest = onDismissRequest,
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp), // فاصله از لبه‌ها
                        contentAlignment = Alignment.Center
                    ) {
                        Surface(
                            modifier = Modifier.wrapContentHeight(), // ارتفاع کاملاً داینامیک بر اساس محتوا
                            shape = RoundedCornerShape(16.dp),
                            color = Color.White
                        ) {
                            // The same MutableState is passed down, so the dialog's own buttons
                            // can close it without another callback.
                            LogoutDialogContent(showDialog, logoutCallback)
                        }
                    }
                }
            }


        }
    }

}

/**
 * Draws one full-width drawer row made of an icon, a label, a flexible gap and a trailing arrow.
 * The whole row runs callback with no ripple. icon is a drawable resource id. Because padding
 * comes before clickable in the chain, only the area inside the 16dp and 20dp margins reacts to
 * taps.
 */
@Composable
fun DrawerItem(icon: Int, label: String, callback: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = callback
        ),
        verticalAlignment = Alignment.CenterVertically) {

        Icon(
            modifier = Modifier.size(20.dp),
            painter = painterResource(icon),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = label, style = TextStyleWhiteBook())
        // The weighted spacer pushes the arrow to the row's end, whatever the label's length.
        Spacer(modifier = Modifier.weight(1f))
        // The arrow drawable is turned a quarter turn by rotate(90f) rather than using a
        // separately drawn side arrow.
        Icon(
            modifier = Modifier
                .size(16.dp)
                .rotate(90f),
            painter = painterResource(R.drawable.ic_arrow_bottom),
            contentDescription = null,
            tint = colorResource(R.color.second_primary_color)
        )
    }
}

/** The logout question: "yes" closes it and logs out, "cancel" only closes it. */
@Composable
fun LogoutDialogContent(showDialog: MutableState<Boolean>, logoutCallback: () -> Unit) {
    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.logout_description),
            style = TextStylePrimaryBook(),
            modifier = Modifier.padding(vertical = 16.dp)
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlinedButton(onClick = { showDialog.value = false }) {
                Text(text = stringResource(R.string.cancel), style = TextStylePrimaryBook())
            }
            // The flag is cleared before logoutCallback runs, so the dialog is already marked to
            // leave on the next recomposition, whatever the callback then does.
            Button(
                onClick = {
                    showDialog.value = false
                    logoutCallback()
                },
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primary_color))
            ) {
                Text(text = stringResource(R.string.yes_logout), style = TextStyleWhiteBook())
            }
        }
    }
}
