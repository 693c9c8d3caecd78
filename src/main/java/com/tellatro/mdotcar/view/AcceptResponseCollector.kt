/*
 * Handles the server's answer to an offer response. Status 200 clears the shared expiry, runs
 * callback and then currentLocationCallback, and collapses the bottom sheet in a new coroutine.
 * Any other status shows the error text in a snackbar.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.view.theme.showCustomSnackbar

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

/**
 * expiresAt is a mutable holder shared with the caller, so setting its element here is seen by
 * every holder of the same reference.
 */
internal class AcceptResponseCollector(
    private val expiresAt: Ref.LongRef,
    private val callback: () -> Unit,
    private val currentLocationCallback: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState
) : FlowCollector<ApiResponse<BaseServerResponse<Details>>> {
    override suspend fun emit(value: ApiResponse<BaseServerResponse<Details>>) {
        if (value.statusCode == 200) {
            // Stop the countdown before running the callbacks and closing the sheet
            expiresAt.element =
                0L; callback(); currentLocationCallback(); coroutineScope.launch {
            // The collapse is launched rather than awaited, so emit returns without waiting out
            // the delay.
            dismissAfterAccept(
                scaffoldState,

                )
        }
        } else {
            showCustomSnackbar(scaffoldState, value.error.toString()
            )
        }

    }

}

/** Collapses the sheet once an answer to the offer has gone through. */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun dismissAfterAccept(scaffoldState: BottomSheetScaffoldState) {
    // The sheet stays open 500 ms before it collapses.
    delay(500)
    scaffoldState.bottomSheetState.collapse()
}
