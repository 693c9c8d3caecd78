package com.tellatro.mdotcar.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteMediume

/**
 * copy replaces only the font size with 12 sp and keeps the theme style's other fields.
 */
internal fun homeScreenLambda1(): @Composable RowScope.() -> Unit = {
    Text(GeneralUtils.getAppString(R.string.yes_understand), style = TextStyleWhiteBook().copy(fontSize = 12.sp), textAlign = TextAlign.Start)
}

public val homeScreenLambda1: @Composable RowScope.() -> Unit = homeScreenLambda1()

/**
 * Same 12 sp override as above, on the primary style instead of the white one.
 */
internal fun homeScreenLambda2(): @Composable RowScope.() -> Unit = {
    Text(GeneralUtils.getAppString(R.string.view_details), style = TextStylePrimaryBook().copy(fontSize = 12.sp), textAlign = TextAlign.Start)
}

public val homeScreenLambda2: @Composable RowScope.() -> Unit = homeScreenLambda2()

internal fun homeScreenLambda3(): @Composable RowScope.() -> Unit = {
    Text(GeneralUtils.getAppString(R.string.enable), style = TextStyleWhiteMediume())
}

public val homeScreenLambda3: @Composable RowScope.() -> Unit = homeScreenLambda3()

/**
 * Empty slot that emits nothing.
 */
internal fun homeScreenLambda4(): @Composable () -> Unit = {  }

public val homeScreenLambda4: @Composable () -> Unit = homeScreenLambda4()

/**
 * A 60 dp strip with four evenly spaced gradient stops, running top to bottom from transparent
 * through LightGray alpha 0.2 and 0.4 to 0.6, so the bottom edge is darkest.
 */
internal fun homeScreenLambda5(): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color.LightGray.copy(alpha = .2f),
                        Color.LightGray.copy(alpha = .4f),
                        Color.LightGray.copy(alpha = .6f)
                    )
                )
            )
    )
}

/**
 * Created once at load and shared by every user of this value.
 */
public val homeScreenLambda5: @Composable AnimatedVisibilityScope.() -> Unit = homeScreenLambda5()

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it.
 */
internal fun homeScreenLambda6(): @Composable () -> Unit = {
    Icon(
        ImageVector.vectorResource(R.drawable.ic_current_location),
        contentDescription = null
    )
}

public val homeScreenLambda6: @Composable () -> Unit = homeScreenLambda6()
