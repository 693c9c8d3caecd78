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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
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
object `ComposableSingletons$ServiceReportListScreenKt` {
    /**
     * Held once per object so every composition reuses the same lambda instance. The integer is
     * its group key and should stay distinct from the other keys here. The cast gives the form a
     * one-argument composable takes: its argument, the Composer and an Int change mask.
     */
    internal val lambda_1 = composableLambdaInstance(
        -1671218420,
        false,
        @Composable { it: SnackbarHostState -> CustomSnackbarHost(it, Modifier, false) }
    ) as Function3<SnackbarHostState, Composer, Int, Unit>

    /**
     * A zero-thickness transparent divider draws nothing, so the tab row shows no divider line.
     */
    internal val lambda_2 = composableLambdaInstance(
        486464817,
        false,
        @Composable { TabRowDefaults.Divider(thickness = 0.dp, color = Color.Transparent) }
    ) as Function2<Composer, Int, Unit>

    /**
     * Row content for the cancel action.
     */
    internal val lambda_3 = composableLambdaInstance(
        -810150079,
        false,
        @Composable { _: RowScope -> Text(GeneralUtils.getAppString(R.string.cancel), style = TextStylePrimaryBook()) }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Row content for the save action. Its white style assumes a dark button background behind it.
     */
    internal val lambda_4 = composableLambdaInstance(
        -263915016,
        false,
        @Composable { _: RowScope -> Text(GeneralUtils.getAppString(R.string.save), style = TextStyleWhiteBook()) }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * A 60dp fade shown while visible. The four colors are evenly spaced from top to bottom: alpha
     * 0 at 0dp, 0.2 at 20dp, 0.4 at 40dp and 0.6 at 60dp.
     */
    internal val lambda_5 = composableLambdaInstance(
        -1853281591, false,
        @Composable { _: AnimatedVisibilityScope ->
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
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
