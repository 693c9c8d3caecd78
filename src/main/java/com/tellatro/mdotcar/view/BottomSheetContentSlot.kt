/*
 * Composable body for the bottom sheet that draws BottomSheetContent only while a service request
 * or a processing request's details are held, and draws nothing otherwise, so the sheet stays
 * empty when both are null.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.ServiceRequest

internal class BottomSheetContentSlot(
    private val serviceRequestData: MutableState<ServiceRequest?>,
    private val processingServiceRequestData: MutableState<Details?>,
    private val serviceIsAccepted: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Reading both MutableState values here subscribes this slot to them, so it recomposes
        // when either one is set or cleared.
        if (serviceRequestData.value != null || processingServiceRequestData.value != null) {
            BottomSheetContent(
                serviceIsAccepted = serviceIsAccepted,
                scaffoldState = scaffoldState,
            )
        }
    }
}
