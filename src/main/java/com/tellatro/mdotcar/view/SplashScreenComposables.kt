/*
 * Holds the splash screen's composable slot lambdas: a snackbar host that delegates to
 * CustomSnackbarHost, a refresh icon, and the cancel and update button labels. Each is a val, so
 * the same lambda instance is reused on every access and can be handed straight to a Scaffold or
 * Button slot.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

internal object SplashScreenComposables {
    internal val snackbarHost: @Composable
    (SnackbarHostState) -> Unit = {
        CustomSnackbarHost(
            hostState = it,
        )
    }

    /**
     * With a null contentDescription, accessibility services treat the 42dp white icon as
     * decorative and do not announce it.
     */
    internal val refreshIcon: @Composable
    () -> Unit = {
        Icon(
            imageVector = Icons.Default.Refresh,
            modifier = Modifier.size(42.dp),
            contentDescription = null,
            tint = Color.White
        )
    }

    /**
     * The RowScope receiver matches a Button content slot, so the label can be passed as the
     * button's content; the text is resolved through GeneralUtils.getAppString.
     */
    internal val cancelButtonText: @Composable
    RowScope.() -> Unit = {
        Text(
            text = GeneralUtils.getAppString(R.string.cancel),
            style = TextStylePrimaryBook()
        );

    }

    /**
     * Same shape as the cancel label, but styled with TextStyleWhiteBook instead of
     * TextStylePrimaryBook.
     */
    internal val updateButtonText: @Composable
    RowScope.() -> Unit = {
        Text(
            text = GeneralUtils.getAppString(R.string.update),
            style = TextStyleWhiteBook()
        );

    }
}
