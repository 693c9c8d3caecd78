/*
 * Saves an invoice's items from a click callback. It launches a coroutine in the given scope and
 * returns at once. The coroutine sends the tracking code, the invoice id and the combined item
 * list to BillViewModel.upsertInvoice and collects the returned flow. On success it either leaves
 * the screen or opens a dialog.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.remote.response.InvoiceItem
import com.tellatro.mdotcar.viewmodel.BillViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UpsertInvoiceAction(
    private val coroutineScope: CoroutineScope,
    private val serviceItems: Ref.ObjectRef<MutableState<List<InvoiceItem>?>>,
    private val commodityItems: MutableState<List<InvoiceItem>?>,
    private val viewModel: BillViewModel,
    private val invoice: Invoice?,
    private val navController: NavController,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            viewModel.upsertInvoice(
                ProfileData.profileData?.value?.meta?.processingServiceRequest?.tracking_code ?: "",
                invoice?.id?.toLong().toString(),
                (serviceItems.element.value ?: emptyList()) + (commodityItems.value ?: emptyList())
            ).collect {
                // Any other status, or null data, changes nothing on screen.
                if (it.statusCode == 200 && it.data != null) {
                    // An initial invoice goes straight back; otherwise the confirmation dialog opens
                    if (invoice?.status == "INITIAL_INVOICE") navController.popBackStack()
                    else showDialog.value = true
                }
            }
        }
    }
}
