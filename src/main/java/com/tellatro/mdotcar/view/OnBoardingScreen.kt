/*
 * Shows a three-page onboarding pager, laid out right to left, with a dot indicator and bottom
 * buttons that either move to the next page or leave onboarding. OnboardingScreen owns the pager
 * state, and the pager, the indicator, the last-page check and the next button all read it. Each
 * page's picture and text come from OnboardingPage, which looks up parallel lists by page index.
 * Both the start button and the login button go through goToLogin, which calls the view model's
 * saveOnBoardingState and then replaces the "onboarding" destination with "login".
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.viewmodel.OnBoardingViewModel
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen( navController: NavController, model: OnBoardingViewModel = hiltViewModel()) {
    // This one pager state is the only record of the current page, so the indicator, the button
    // branch and the next button always agree on which page is showing.
    val state = rememberPagerState()
    // The scope is tied to this composition and is needed because animateScrollToPage is a suspend
    // call that cannot run directly inside an onClick lambda.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Every child here lays out right to left, so Alignment.Start and every start padding below
    // resolve to the right edge, and the Row orders its buttons from the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column (
            modifier = Modifier.fillMaxSize().background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start)
        {
            // The count of 3 must match the three entries in each list inside OnboardingPage,
            // because a page index of 3 or more would go past the end of those lists and throw.
            HorizontalPager(
                count = 3,
                state = state,
                modifier = Modifier.padding(bottom = 48.dp))
            { page ->  OnboardingPage(page = page)}

            // The indicator reads the same state as the pager, so it follows swipes and animated
            // scrolls without any extra wiring.
            HorizontalPagerIndicator(
                pagerState = state,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                activeColor = colorResource(R.color.primary_color),
                inactiveColor = colorResource(R.color.inactive_indicator_color),
                indicatorWidth = 20.dp,
                indicatorHeight = 6.dp,
                spacing = 6.dp,
                indicatorShape = RoundedCornerShape(50))
            // The weighted spacer takes up all the height left over in the Column, which pushes
            // the button area to the bottom of the screen.
            Spacer(
                Modifier.weight(1f)
            )

            // The last page shows a single start button; earlier pages show login and next.
            if (state.currentPage == 2) {
                // The literal 2 is the last index when count is 3, so changing the page count also
                // means changing this check.
                Button(
                    onClick = { goToLogin(navController, model) },
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 60.dp)
                        .fillMaxWidth()
                        .defaultMinSize(minWidth = 156.dp, minHeight = 48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.primary_color))
                ) {
                    Text(
                        text = context.getString(R.string.start),
                        style = TextStyleWhiteBook().copy(fontSize = 16.sp),
                        textAlign = TextAlign.Start
                    )
                }
            } else {
                // This Row holds two buttons of the same minimum size, centred as a pair along the
                // bottom.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 60.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Button(
                        onClick = { goToLogin(navController, model) },
                        modifier = Modifier
                            .wrapContentSize()
                            .defaultMinSize(minWidth = 156.dp, minHeight = 48.dp)
                            .padding(16.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.primary_color))
                    ) {
                        Text(
                            text = context.getString(R.string.login_register),
                            style = TextStyleWhiteBook().copy(fontSize = 16.sp),
                            textAlign = TextAlign.Start
                        )
                    }
                    // Each tap starts its own coroutine, so a quick double tap can start two
                    // scrolls, and each reads currentPage at the moment it runs.
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // With three pages pageCount - 1 is 2, so a tap on page 0 scrolls
                                // to 1 and a tap on page 1 scrolls to 2, and the guard prevents
                                // any scroll past the last page.
                                if (state.currentPage < state.pageCount - 1) {
                                    state.animateScrollToPage(state.currentPage + 1)
                                }
                            }
                        },
                        modifier = Modifier
                            .wrapContentSize()
                            .defaultMinSize(minWidth = 156.dp, minHeight = 48.dp)
                            .padding(16.dp)
                            .background(Color.Transparent),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.White)
                    ) {
                        Text(
                            text = context.getString(R.string.next),
                            style = TextStylePrimaryBook().copy(fontSize = 16.sp),
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }
        }
    }
}

/**
 * Because of popUpTo with inclusive set, the onboarding destination is removed from the back
 * stack, so pressing back on the login screen does not return here.
 */
fun goToLogin(navController: NavController, viewModel: OnBoardingViewModel) {
    // The flag is written before navigating, so it is already set when the login screen opens.
    viewModel.saveOnBoardingState(false)
    navController.navigate("login") {
        popUpTo("onboarding") { inclusive = true }
    }
}

@Composable
fun OnboardingPage(page: Int) {
    // Each list holds one entry per pager page in page order, so page works as a direct index, and
    // any page outside 0 to 2 throws IndexOutOfBoundsException.
    val icons = remember { mutableListOf(R.drawable.ic_clock, R.drawable.ic_report, R.drawable.ic_checkout) }
    val titles = remember { mutableListOf(R.string.onboarding_title1, R.string.onboarding_title2, R.string.onboarding_title3) }
    val descriptions = remember { mutableListOf(R.string.onboarding_desc1, R.string.onboarding_desc2, R.string.onboarding_desc3) }

    // The third page uses less image padding (195.dp against 210.dp) and more column padding
    // (148.dp against 138.dp) than the first two, which moves its artwork to a different height.
    val imageTopPadding = remember { mutableListOf(210.dp, 210.dp, 195.dp) }
    val columnTopPadding = remember { mutableListOf(138.dp, 138.dp, 148.dp) }
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = 500.dp)
            .padding(top = columnTopPadding[page])
            .fillMaxWidth()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Later children are drawn on top, so the icon sits over the circle. The circle's top
        // padding counts toward its measured size, which makes the Box taller, and the icon is
        // centred in that whole area rather than on the circle alone.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.circle_background),
                contentDescription = "",
                modifier = Modifier.padding(top = imageTopPadding[page]),
                contentScale = ContentScale.Crop
            )
            Image(
                painter = painterResource(id = icons[page]),
                contentDescription = "",
                contentScale = ContentScale.Crop
            )
        }

        // The title takes its string from titles at the same page index used for the icon, so all
        // three lists must be kept in the same order.
        Text(
            text = context.getString(titles[page]),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStylePrimaryMediume().copy(fontSize = 20.sp))

        // The 60.dp side insets make the description wrap into a narrower centred block than the
        // full-width title above it.
        Text(
            text = context.getString(descriptions[page]),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 60.dp, top = 16.dp, end = 60.dp)
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStylePrimaryBook().copy(fontSize = 12.sp))
    }
}
