/*
 * Builds a snackbar host lambda once; it hands the given state to CustomSnackbarHost with a
 * default Modifier and false as the third argument.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost

internal fun finalBillSnackbarHost(): @Composable (SnackbarHostState) -> Unit = { it: SnackbarHostState ->
    CustomSnackbarHost(it, Modifier, false)
}

public val finalBillSnackbarHost: @Composable (SnackbarHostState) -> Unit = finalBillSnackbarHost()
