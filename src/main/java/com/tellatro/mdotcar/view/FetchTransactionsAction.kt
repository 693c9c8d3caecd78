/*
 * Resets the transaction list and reloads it from page one when invoked as a no-argument callback.
 * The work runs in the supplied coroutine scope, and the filters are read from shared Compose
 * state holders.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.viewmodel.TransactionListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FetchTransactionsAction(
    private val coroutineScope: CoroutineScope,
    private val showDialog: MutableState<Boolean>,
    private val viewModel: TransactionListViewModel,
    private val page: MutableState<Int>,
    private val selectedTitle: MutableState<TransactionType>,
    private val searchedCodeRequest: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>
) : () -> Unit {

    /**
     * Closes the dialog, clears loaded data and fetches transactions from the first page
     *
     */
    override fun invoke() {
        // The state writes and the fetch run inside one launched coroutine, so invoke returns at
        // once while the steps still run in this order.
        coroutineScope.launch {
            showDialog.value = false
            viewModel.clearData()
            // getTransactions receives this same page holder, so the reset to 1 has to happen
            // before the call.
            page.value = 1
            getTransactions(
                viewModel,
                page,
                selectedTitle,
                searchedCodeRequest,
                gregorianFromDate,
                gregorianEndDate,
            )
        }
    }
}
