/*
 * Cancels the request in progress by reading its tracking code from the shared profile data and
 * sending it to the view model. Each response is handed to a CancelResponseCollector.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState

import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.viewmodel.HomeViewModel

internal class CancelServiceRequestAction(
    private val viewModel: HomeViewModel,
    private val currentLocationCallback: () -> Unit,
    private val callback: () -> Unit,
    private val scaffoldState: BottomSheetScaffoldState
) {
    suspend operator fun invoke() {

        // Falls back to an empty code when no request is being processed
        val trackingCode = ProfileData.profileData?.value?.meta?.processingServiceRequest?.tracking_code ?: ""

        // collect suspends until the flow completes, so invoke returns only after every response
        // is handled.
        viewModel.cancelServiceRequest(
            trackingCode = trackingCode

        ).collect(CancelResponseCollector(currentLocationCallback, callback, scaffoldState))

    }

}
