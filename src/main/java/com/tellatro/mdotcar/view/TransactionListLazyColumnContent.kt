/*
 * Builds the rows of the transaction list. When invoked with a LazyListScope, it adds one lazy
 * item per loaded transaction and hands each row to TransactionItemsContent. It passes along the
 * list, scroll state, view model, navigation and the shared page and filter state.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.remote.response.Transaction
import com.tellatro.mdotcar.viewmodel.TransactionListViewModel

internal class TransactionListLazyColumnContent(
    private val transactionList: State<List<Transaction>?>,
    private val listState: LazyListState,
    private val viewModel: TransactionListViewModel,
    private val page: MutableState<Int>,
    private val navController: NavController,
    private val selectedTitle: MutableState<TransactionType>,
    private val searchedCodeRequest: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>
) : (LazyListScope) -> Unit {

    /**
     * Adds one item per transaction to the LazyColumn
     *
     * @param scope
     */
    override fun invoke(scope: LazyListScope) {
        // A null list counts as zero, so no items are emitted. For example, a list of 20 gives
        // indices 0 to 19.
        val itemCount = transactionList.value?.size ?: 0
        // Each row gets the total count along with its own index. The item lambda's scope is
        // passed as the receiver to the row builder.
        scope.items(itemCount) { index ->
            TransactionItemsContent(
                transactionList,
                listState,
                itemCount,
                viewModel,
                page,
                navController,
                selectedTitle,
                searchedCodeRequest,
                gregorianFromDate,
                gregorianEndDate
            ).invoke(this, index)
        }
    }
}
