/*
 * Composable snackbar slot whose invoke takes a host state. It draws CustomSnackbarHost with the
 * stored scaffold's snackbarHostState and with the success flag read from the Ref at composition.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

internal class SnackbarSlot(
    private val scaffoldState: BottomSheetScaffoldState,
    private val isSuccess: Ref.ObjectRef<MutableState<Boolean>>,
) {
    @Composable
    operator fun invoke(hostState: SnackbarHostState) {
        com.tellatro.mdotcar.view.theme.CustomSnackbarHost(
            hostState = scaffoldState.snackbarHostState,
            isSuccess = isSuccess.element.value,
        )
    }
}
