/*
 * Provides the transaction list screen's slot lambdas: a snackbar host, an invisible tab divider,
 * cancel and save button labels, and a fade strip for the bottom edge. None holds state; each
 * lambda only emits layout when a Scaffold, TabRow, Button or AnimatedVisibility invokes it.
 */
package com.tellatro.mdotcar.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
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

internal object TransactionListScreenComposables {
    internal val snackbarHost: @Composable
    (SnackbarHostState) -> Unit = { CustomSnackbarHost(hostState = it) }

    /**
     * A 0dp transparent Divider stands in for the TabRow's default divider, so no line is drawn
     * under the tabs.
     */
    internal val noDivider: @Composable
    () -> Unit = { TabRowDefaults.Divider(thickness = 0.dp, color = Color.Transparent) }

    internal val cancelText: @Composable
    RowScope.() -> Unit = {
        Text(
            text = GeneralUtils.getAppString(R.string.cancel),
            style = TextStylePrimaryBook()
        );
    }

    internal val saveText: @Composable
    RowScope.() -> Unit = {
        Text(
            text = GeneralUtils.getAppString(R.string.save),
            style = TextStyleWhiteBook()
        );
    }

    /**
     * The AnimatedVisibilityScope receiver lets this lambda be the content of AnimatedVisibility,
     * so the strip enters and exits with that block's transitions. It is a 60dp full-width box
     * filled with a vertical gradient. Four colors with no explicit stops are spaced evenly, at 0,
     * 20, 40 and 60dp. The color therefore runs from transparent at the top to light gray at 0.6
     * alpha at the bottom, and alpha rises by 0.2 at each step.
     */
    internal val bottomFade: @Composable
    AnimatedVisibilityScope.() -> Unit =  {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.LightGray.copy(alpha = 0.2f), // Lighter gray
                            Color.LightGray.copy(alpha = 0.4f), // Slightly darker gray
                            Color.LightGray.copy(alpha = 0.6f)  // Even darker but still light
                        )
                    )
                )
        )
    }
}
