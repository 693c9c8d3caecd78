/*
 * Approves an invoice from a suspending callback that ignores its coroutine scope argument. It
 * passes the profile's tracking code and the invoice id to BillViewModel.approveInvoice and
 * collects every response the returned flow emits.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.viewmodel.BillViewModel
import kotlinx.coroutines.CoroutineScope

internal class ApproveInvoiceAction(
    private val viewModel: BillViewModel,
    private val invoice: Invoice?,
    private val showDialog: MutableState<Boolean>,
    private val navController: NavController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.approveInvoice(
            ProfileData.profileData?.value?.meta?.processingServiceRequest?.tracking_code ?: "",
            invoice?.id?.toLong().toString()
        ).collect { response ->
            if (response.statusCode == 200 && response.data != null) {
                // Only status 200 with non-null data counts; any other response leaves the dialog
                // open and the screen in place.
                showDialog.value = false
                navController.popBackStack()
            }
        }
    }
}
