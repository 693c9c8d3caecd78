/*
 * Turns a click into a coroutine: each call launches ApproveInvoiceAction in the given scope with
 * the view model, invoice, dialog flag and navigator passed along.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.viewmodel.BillViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PayInvoiceOnClick(
    private val coroutineScope: CoroutineScope,
    private val viewModel: BillViewModel,
    private val invoice: Invoice,
    private val showDialog: MutableState<Boolean>,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the click handler never waits for the approval to finish.
        coroutineScope.launch(block = ApproveInvoiceAction(viewModel, invoice, showDialog, navController))
    }
}
