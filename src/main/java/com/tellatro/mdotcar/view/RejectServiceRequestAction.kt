/*
 * Rejects the offered request by sending its id to the view model. Responses are collected with
 * AcceptResponseCollector, so a successful rejection also clears the expiry, runs both callbacks
 * and collapses the sheet.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState

import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.viewmodel.HomeViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

internal class RejectServiceRequestAction(
    private val viewModel: HomeViewModel,
    private val serviceRequestData: Ref.ObjectRef<ServiceRequest?>,
    private val expiresAt: Ref.LongRef,
    private val callback: () -> Unit,
    private val currentLocationCallback: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState
) {
    suspend operator fun invoke() {
        // The id is read when invoke runs, so later changes to the shared holder are used, and a
        // null request falls back to an empty id.
        val requestId = serviceRequestData.element?.id ?: ""
        viewModel.rejectServiceRequest(
            id = requestId

        ).collect(
            AcceptResponseCollector(
                expiresAt,
                callback,
                currentLocationCallback,
                coroutineScope,
                scaffoldState
            )
        )

    }

}
