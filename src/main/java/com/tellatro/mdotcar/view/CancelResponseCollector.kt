/*
 * Handles the server's answer to a cancellation. Status 200 runs both callbacks, and any other
 * status shows the error text in a snackbar.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState

import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.view.theme.showCustomSnackbar

import kotlinx.coroutines.flow.FlowCollector

internal class CancelResponseCollector(
    private val currentLocationCallback: () -> Unit,
    private val callback: () -> Unit,
    private val scaffoldState: BottomSheetScaffoldState
) : FlowCollector<ApiResponse<BaseServerResponse<Details>>> {
    override suspend fun emit(value: ApiResponse<BaseServerResponse<Details>>) {
        if (value.statusCode == 200) {
            // Unlike the accept path, the location callback runs first, and neither an expiry
            // reset nor a sheet collapse happens here.
            currentLocationCallback(); callback()
        } else {
            showCustomSnackbar(scaffoldState, value.error.toString()

            )
        }

    }

}
