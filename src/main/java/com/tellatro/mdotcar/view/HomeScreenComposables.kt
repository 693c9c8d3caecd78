/*
 * Defines fixed Compose slot lambdas for the home screen: row-scoped button labels, an empty
 * placeholder, an animated bottom gradient shade and a current-location icon. Each internal
 * factory builds one lambda, and the matching public val stores it when the file's values are
 * initialised. Every reader of a val therefore gets the same lambda instance.
 */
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
 * Takes its text from GeneralUtils.getAppString instead of stringResource, copies the white book
 * style with the font size set to 12 sp, and aligns the text to the start.
 */
internal fun homeScreenYesUnderstandLabel(): @Composable RowScope.() -> Unit = {
    Text(GeneralUtils.getAppString(R.string.yes_understand), style = TextStyleWhiteBook().copy(fontSize = 12.sp), textAlign = TextAlign.Start)
}

public val homeScreenYesUnderstandLabel: @Composable RowScope.() -> Unit = homeScreenYesUnderstandLabel()

/**
 * Uses the same 12 sp, start-aligned treatment as the label above, but in the primary book style.
 */
internal fun homeScreenViewDetailsLabel(): @Composable RowScope.() -> Unit = {
    Text(GeneralUtils.getAppString(R.string.view_details), style = TextStylePrimaryBook().copy(fontSize = 12.sp), textAlign = TextAlign.Start)
}

public val homeScreenViewDetailsLabel: @Composable RowScope.() -> Unit = homeScreenViewDetailsLabel()

internal fun homeScreenEnableLabel(): @Composable RowScope.() -> Unit = {
    Text(GeneralUtils.getAppString(R.string.enable), style = TextStyleWhiteMediume())
}

public val homeScreenEnableLabel: @Composable RowScope.() -> Unit = homeScreenEnableLabel()

/**
 * Renders nothing when invoked.
 */
internal fun homeScreenEmptyContent(): @Composable () -> Unit = {  }

public val homeScreenEmptyContent: @Composable () -> Unit = homeScreenEmptyContent()

/**
 * Draws a full-width, 60 dp tall box whose vertical gradient runs top to bottom from transparent
 * through light gray at alpha 0.2 and 0.4 to 0.6, so the shade deepens toward the lower edge.
 */
internal fun homeScreenBottomShade(): @Composable AnimatedVisibilityScope.() -> Unit = {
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

public val homeScreenBottomShade: @Composable AnimatedVisibilityScope.() -> Unit = homeScreenBottomShade()

/**
 * The null contentDescription gives accessibility services no label for this icon.
 */
internal fun homeScreenCurrentLocationIcon(): @Composable () -> Unit = {
    Icon(
        ImageVector.vectorResource(R.drawable.ic_current_location),
        contentDescription = null
    )
}

public val homeScreenCurrentLocationIcon: @Composable () -> Unit = homeScreenCurrentLocationIcon()
