/*
 * Resets the transaction list and fetches it again from page 1, as an object callable like a
 * no-argument lambda whose Compose state holders are shared with its caller.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.viewmodel.TransactionListViewModel

internal class ReloadTransactionsAction(
    private val viewModel: TransactionListViewModel,
    private val page: MutableState<Int>,
    private val searchedCodeRequest: MutableState<String>,
    private val requestCodeState: MutableState<String>,
    private val selectedTitle: MutableState<TransactionType>,
    private val gregorianFromDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        viewModel.clearData()
        // Set before the fetch so the request below starts from the first page.
        page.value = 1
        // The typed code becomes the searched code only when a reload runs.
        searchedCodeRequest.value = requestCodeState.value
        getTransactions(
            viewModel = viewModel,
            page = page,
            selectedTitle = selectedTitle,
            searchedCodeRequest = searchedCodeRequest,
            gregorianFromDate = gregorianFromDate,
            gregorianEndDate = gregorianEndDate
        )
    }
}
