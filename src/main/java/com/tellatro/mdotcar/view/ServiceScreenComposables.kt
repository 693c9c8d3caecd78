/*
 * Keeps fixed cancel and save labels and a snackbar host as object properties, each lambda created
 * once when the object is initialised. The label lambdas take a RowScope receiver to fit row-typed
 * content slots, and they fetch their text through GeneralUtils.getAppString whenever they run.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

// Shared composable lambdas used by ServiceScreen.
internal object ServiceScreenComposables {
    /**
     * Cancel text, reused unchanged on every composition.
     */
    internal val cancelText: @Composable RowScope.() -> Unit =
        { Text(GeneralUtils.getAppString(R.string.cancel), style = TextStylePrimaryBook()) }

    /**
     * Differs from cancelText only in its string resource and its TextStyleWhiteBook style.
     */
    internal val saveText: @Composable RowScope.() -> Unit =
        { Text(GeneralUtils.getAppString(R.string.save), style = TextStyleWhiteBook()) }

    /**
     * Passes the host state straight to CustomSnackbarHost with a plain Modifier and a fixed false
     * argument.
     */
    internal val snackbarHost: @Composable (SnackbarHostState) -> Unit = { CustomSnackbarHost(it, Modifier, false) }
}
