package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.RowScope
import android.content.Context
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.AppConfig
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.AuthenticationState
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.ShowLoadingView
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.screenHeightPercentage

/**
 * Base composable for authentication screens.
 *
 * Renders the app header, dynamic content area, and footer.
 * Content is provided by child screens via composable content ([content]).
 *
 * @param scaffoldState The state of the scaffold, which includes the snackbar host state.
 * @param currentState The current authentication state, used to determine header/footer rendering.
 * @param title The title text displayed in the content card.
 * @param description The description text displayed in the content card.
 * @param isDataLoading Flag indicating whether a loading overlay should be displayed.
 * @param isSuccess A state indicating whether the snackbar should show a success or error style.
 * @param content The composable content specific to the authentication screen
 *                (e.g., form fields, action buttons, etc.).
 */
@Composable
fun AuthenticationBaseScreen(
    scaffoldState: ScaffoldState,
    currentState: AuthenticationState,
    title: String,
    description: String,
    isDataLoading: Boolean,
    isSuccess: State<Boolean> = mutableStateOf(false),
    content: @Composable () -> Unit,
) {
    // This factor scales the vertical sizes below. For example, with 1.2 the header image is 210 ×
    // 1.2 = 252 dp tall.
    val screenHeightPercentage = screenHeightPercentage()
    // The stops are spaced evenly over 0 to 1700 pixels, not dp. The colour stays solid for the
    // first 850 px, fades to white by 1700 px, and is clamped to white below that. The switch
    // point therefore moves with screen density.
    val backgroundBrush = Brush.verticalGradient(
        listOf(
            Color(0xFF5A5FCC),
            Color(0xFF5A5FCC),
            Color.White,
        ), 0f, 1700f
    )
    val context = LocalContext.current

    // The snackbar host reads isSuccess.value each time it composes, so flipping that state
    // restyles the snackbar without changing the host state.
    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { CustomSnackbarHost(hostState = it, isSuccess = isSuccess.value) },
        content = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // The layout direction is forced to right-to-left for everything inside, so every
                // Start alignment and start padding below lands on the right edge, and Row
                // children run from right to left.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundBrush)
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // SpaceBetween pins the header to the top and the footer to the bottom,
                        // and the card sits between them with any leftover height split evenly on
                        // either side.
                        AuthenticationHeader(screenHeightPercentage)
                        ContentCard(currentState, title, description, screenHeightPercentage, content)
                        AuthenticationFooter(currentState, screenHeightPercentage, context)
                    }
                    // The overlay is declared after the Column in the same Box, so it draws on top
                    // of the whole screen.
                    if (isDataLoading) LoadingOverlay()
                }
            }
        }
    )
}

/**
 * Renders the header section of the authentication screen.
 *
 * Displays the semicircular background, logo image, and app description.
 * The position and spacing are adjusted dynamically based on screen height percentage.
 *
 * @param screenHeightPercentage Percentage of screen height, used for proportional sizing.
 */
@Composable
fun AuthenticationHeader(screenHeightPercentage: Double) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the drawable to full width and the scaled height, ignoring its
        // aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.ic_semicircular),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height((210 * screenHeightPercentage).toFloat().dp),
            contentScale = ContentScale.FillBounds
        )
        // The top padding pushes the logo and text down inside the semicircle. The padding comes
        // before fillMaxWidth, so it shrinks only the height available to the Column.
        Column(
            modifier = Modifier
                .padding(top = (70 * screenHeightPercentage).toFloat().dp)
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.m_car_logo),
                contentDescription = "Logo",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )
            Text(
                text = stringResource(id = R.string.app_description),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .offset {
                        // The offset moves the text up 10 dp to tuck it under the logo. Offset
                        // leaves the measured layout unchanged, so the Column keeps the same
                        // height.
                        IntOffset(0, -10.dp.roundToPx())
                    },
                style = TextStyleWhiteBook().copy(fontSize = 12.sp)
            )
        }
    }
}

/**
 * Displays the main content card with title and description.
 *
 * Includes a content area where screen-specific forms/buttons can be placed,
 * followed by a call-to-support button.
 *
 * @param currentState The current state, determines the top spacing of the support button.
 * @param title The card title text.
 * @param description The card description text.
 * @param screenHeightPercentage Percentage of screen height, used for proportional sizing.
 * @param content Dynamic composable content (forms, buttons, etc.) specific to the current screen.
 */
@Composable
fun ContentCard(
    currentState: AuthenticationState,
    title: String,
    description: String,
    screenHeightPercentage: Double,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // The padding comes before shadow and background, so the white rounded card and its shadow are
    // inset 16 dp from the sides. The bottom gap scales with screen height.
    Box(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = (40 * screenHeightPercentage).toFloat().dp
            )
            .fillMaxWidth()
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(32.dp),
                ambientColor = colorResource(id = R.color.shadow_color),
                spotColor = colorResource(id = R.color.shadow_color)
            )
            .background(Color.White, shape = RoundedCornerShape(32.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = (20 * screenHeightPercentage).toFloat().dp)
                .fillMaxWidth()
                .align(Alignment.CenterStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = 8.dp, bottom = 16.dp),
                textAlign = TextAlign.Start,
                style = TextStylePrimaryMediume().copy(
                    color = colorResource(id = R.color.text_color), fontSize = 20.sp
                )
            )
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start)
                    .padding(bottom = (30 * screenHeightPercentage).toFloat().dp),
                textAlign = TextAlign.Start,
                style = TextStylePrimaryBook().copy(
                    color = colorResource(id = R.color.text_color)
                )
            )
            // Screen-specific content always sits between the description and the support button.
            content()
            // The button gets an extra scaled top gap only in the Login state and none in any
            // other state.
            TextButton(
                onClick = {
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        // ACTION_DIAL only opens the dialer with the number filled in, so placing
                        // the call is left to the user.
                        data = Uri.parse("tel:${AppConfig.SUPPORT_PHONE}")
                    }
                    context.startActivity(intent)
                },
                modifier = Modifier.padding(top =if (currentState == AuthenticationState.Login){
                    (24 * screenHeightPercentage).toFloat().dp
                }else{
                    0.dp
                }),
                content = supportPhoneButtonContent
            )
        }
    }
}

/**
 * Renders the footer section of the authentication screen.
 *
 * Displays app version info and company description text.
 * Adjusts padding and spacing based on screen height percentage.
 *
 * @param currentState The current state, determines the bottom spacing of the footer.
 * @param screenHeightPercentage Percentage of screen height, used for proportional sizing.
 * @param context Android context, used here to fetch the app version name.
 */
@Composable
fun AuthenticationFooter(
    currentState: AuthenticationState,
    screenHeightPercentage: Double,
    context: Context
) {
    // The Login state gets twice the scaled bottom gap (40 versus 20), matching the extra gap
    // added above the support button.
    Column(
        modifier = Modifier
            .wrapContentSize().padding(
                top = (16 * screenHeightPercentage).toFloat().dp,
                bottom = if (currentState == AuthenticationState.Login) {
                    (40 * screenHeightPercentage).toFloat().dp
                } else {
                    (20 * screenHeightPercentage).toFloat().dp
                }
            ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // This is the version label followed by the version name from the context, with a trailing
        // space.
        Text(
            text = stringResource(id = R.string.version) + " " + GeneralUtils.getVersionName(context) + " ",
            modifier = Modifier.padding(bottom = (12 * screenHeightPercentage).toFloat().dp),
            style = TextStyleWhiteBook().copy(
                color = colorResource(id = R.color.second_primary_color),
                fontSize = 10.sp
            )

        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.company_description),
            textAlign = TextAlign.Center,
            style = TextStyleWhiteBook().copy(
                color = colorResource(id = R.color.second_primary_color),
                fontSize = 10.sp
            )
        )
    }
}

/**
 * Displays a loading overlay while data is being fetched.
 *
 * Renders a transparent full-screen box with a centered loading view.
 */
@Composable
fun LoadingOverlay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        ShowLoadingView()
    }
}

/**
 * Three icons sit centred in one row with 25 dp gaps between them. Under right-to-left layout the
 * first icon appears rightmost.
 */
@Composable
fun SocialMedia() {
    Row(
        modifier = Modifier
            .fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
    ) {
        SocialMediaIcon(
            R.drawable.ic_instagram,
            AppConfig.INSTAGRAM_ADDRESS
        )
        SocialMediaIcon(
            R.drawable.ic_mouse,
            AppConfig.TELEGRAM_ADDRESS, Modifier.padding(start = 25.dp)
        )
        SocialMediaIcon(
            R.drawable.ic_global,
            AppConfig.WEBSITE_URL, Modifier.padding(start = 25.dp)
        )
    }
}

/**
 * The caller's modifier is applied before clickable, so padding passed in, such as the 25 dp start
 * gap, falls outside the tap area. The click shows no ripple because indication is null.
 */
@Composable
fun SocialMediaIcon(painter: Int, url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    SetIcon(
        modifier = modifier
            .wrapContentSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // Uri.parse does no validation; the scheme of the URL decides which app
                        // can handle the view intent.
                        data = Uri.parse(url)
                    }
                    context.startActivity(intent)
                }
            ),
    painter = painter
    )
}

// Content of the support phone TextButton
internal val supportPhoneButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.support_tel), style = TextStylePrimaryBook())
}
