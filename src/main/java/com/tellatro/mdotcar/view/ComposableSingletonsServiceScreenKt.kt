package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

// Shared composable lambdas used by ServiceScreen.
object `ComposableSingletons$ServiceScreenKt` {
    /**
     * Cancel text, reused unchanged on every composition. The integer is its group key and should
     * stay distinct from the other keys.
     */
    internal val lambda_1 = composableLambdaInstance(
        186358050,
        false,
        @Composable { _: RowScope -> Text(GeneralUtils.getAppString(R.string.cancel), style = TextStylePrimaryBook()) }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Save text. Its white style assumes a dark button background.
     */
    internal val lambda_2 = composableLambdaInstance(
        -1794307431,
        false,
        @Composable { _: RowScope -> Text(GeneralUtils.getAppString(R.string.save), style = TextStyleWhiteBook()) }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The same snackbar host arguments as the service report list screen.
     */
    internal val lambda_3 = composableLambdaInstance(
        -55864408,
        false,
        @Composable { it: SnackbarHostState -> CustomSnackbarHost(it, Modifier, false) }
    ) as Function3<SnackbarHostState, Composer, Int, Unit>
}
