/*
 * A suspend action that asks HomeViewModel to confirm a cash payment for the current processing
 * service request. It collects the returned flow with a CashPaymentCollector, which closes the
 * payment dialog on success.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.viewmodel.HomeViewModel

import kotlinx.coroutines.CoroutineScope

class ConfirmCashPaymentAction(
    private val viewModel: HomeViewModel,
    private val cashPaymentCallback: () -> Unit,
    private val showPaymentDialog: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val getCash = viewModel
            .confirmGetCash(
                ProfileData.profileData?.value?.meta?.processingServiceRequest?.tracking_code
                    ?: ""
            )
        // collect suspends until the flow completes, and every emitted response is passed to the
        // collector.
        getCash.collect(
            CashPaymentCollector(
                cashPaymentCallback = cashPaymentCallback,
                showPaymentDialog = showPaymentDialog
            )
        )
    }
}
