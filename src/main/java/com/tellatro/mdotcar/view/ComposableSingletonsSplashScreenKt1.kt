package com.tellatro.mdotcar.view

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost

// Shared composable lambdas used by SplashScreen.
object `ComposableSingletons$SplashScreenKt` {
    /**
     * Unlike the other screens, this leaves CustomSnackbarHost's optional parameters at their
     * defaults.
     */
    internal val lambda_1 = composableLambdaInstance(
        312864160,
        false,
        @Composable { it: SnackbarHostState -> CustomSnackbarHost(it) }
    ) as Function3<SnackbarHostState, Composer, Int, Unit>
}
