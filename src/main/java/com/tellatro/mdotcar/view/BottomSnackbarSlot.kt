/*
 * Composable snackbar slot that draws CustomSnackbarHost on the scaffold's own snackbar host
 * state, styled by the current success flag.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

internal class BottomSnackbarSlot(
    private val scaffoldState: BottomSheetScaffoldState,
    private val isSuccess: Ref.ObjectRef<MutableState<Boolean>>,
) {
    @Composable
    operator fun invoke() {
        com.tellatro.mdotcar.view.theme.CustomSnackbarHost(
            hostState = scaffoldState.snackbarHostState,
            isSuccess = isSuccess.element.value,
        )
    }
}
