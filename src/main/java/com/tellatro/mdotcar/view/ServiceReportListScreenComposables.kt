/*
 * Supplies ready-made slot content for a screen: a snackbar host, an invisible tab-row divider,
 * cancel and save labels and a fading strip for the bottom edge. The properties share no state and
 * can be used in any order. The labels take a RowScope receiver, so they fit row-typed content
 * slots, and the fade needs an AnimatedVisibilityScope, so it runs only as AnimatedVisibility
 * content. Label text comes from GeneralUtils.getAppString each time a lambda runs, not when the
 * object is created.
 */
package com.tellatro.mdotcar.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

// Shared composable lambdas used by ServiceReportListScreen.
internal object ServiceReportListScreenComposables {
    /**
     * Held once per object so every composition reuses the same lambda instance.
     */
    internal val snackbarHost: @Composable (SnackbarHostState) -> Unit = { CustomSnackbarHost(it, Modifier, false) }

    /**
     * A zero thickness and a transparent color fill the divider slot while drawing nothing
     * visible.
     */
    internal val noDivider: @Composable () -> Unit = { TabRowDefaults.Divider(thickness = 0.dp, color = Color.Transparent) }

    internal val cancelText: @Composable RowScope.() -> Unit = { Text(GeneralUtils.getAppString(R.string.cancel), style = TextStylePrimaryBook()) }

    /**
     * Unlike cancelText, this label uses TextStyleWhiteBook rather than the primary style.
     */
    internal val saveText: @Composable RowScope.() -> Unit = { Text(GeneralUtils.getAppString(R.string.save), style = TextStyleWhiteBook()) }

    /**
     * The four gradient colors are spaced evenly over the 60dp height, so opacity rises from 0 at
     * the top to 0.2 at 20dp, 0.4 at 40dp and 0.6 at the bottom edge.
     */
    internal val bottomFade: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.LightGray.copy(alpha = 0.2f),
                            Color.LightGray.copy(alpha = 0.4f),
                            Color.LightGray.copy(alpha = 0.6f)
                        )
                    )
                )
        )
    }
}
