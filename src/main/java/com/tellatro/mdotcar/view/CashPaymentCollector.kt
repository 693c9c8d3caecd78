/*
 * Receives responses from a cash-payment flow. On a successful response it runs the supplied
 * callback and then hides the payment dialog through the shared state.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Details

import kotlinx.coroutines.flow.FlowCollector

class CashPaymentCollector(
    private val cashPaymentCallback: () -> Unit,
    private val showPaymentDialog: MutableState<Boolean>
) : FlowCollector<ApiResponse<BaseServerResponse<Details>>> {
    override suspend fun emit(value: ApiResponse<BaseServerResponse<Details>>) {
        // Any other status code, or a 200 with null data, is ignored, so the dialog stays shown.
        if (value.statusCode == 200 && value.data != null) {

            cashPaymentCallback.invoke()
            showPaymentDialog.value = false

        }
    }
}
