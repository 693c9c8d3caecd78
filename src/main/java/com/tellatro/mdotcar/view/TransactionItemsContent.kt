/*
 * Supplies the content of each row in the transaction lazy list as a callable class that draws one
 * TransactionItem per index. When the last row is composed after the list has been scrolled, and
 * the view model's isLoading is PrepareToLoad, it advances the shared page counter and calls
 * getTransactions with the current type, search code and date filters. The page state is shared
 * with TransactionTypeTabsContent, which resets it to 1 on a tab change.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.tellatro.mdotcar.data.enumClass.LoadState
import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.remote.response.Transaction
import com.tellatro.mdotcar.viewmodel.TransactionListViewModel

class TransactionItemsContent(
    private val transactionList: State<List<Transaction>?>,
    private val listState: LazyListState,
    private val transactionListSize: Int,
    private val viewModel: TransactionListViewModel,
    private val page: MutableState<Int>,
    private val navController: NavController,
    private var selectedTitle: MutableState<TransactionType>,
    private val searchedCodeRequest: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The non-null assertion needs transactionList to hold a list, and index must lie inside
        // it when this row is composed.
        TransactionItem(viewModel, page, navController, transactionList.value!![index])
        // canScrollBackward is true only once the list has moved away from its top, so composing
        // the last row of a first page that fits on screen does not trigger a fetch.
        if (listState.canScrollBackward) {
            // For example, with transactionListSize 20, only index 19 qualifies, and only while
            // isLoading is PrepareToLoad.
            if (index == transactionListSize - 1 && viewModel.isLoading.value == LoadState.PrepareToLoad) {

                // The page is raised before the call, so getTransactions receives the next page,
                // for example 2 after 1.
                page.value = page.value + 1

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
        // The last row always gets 20 dp of bottom space, whether or not a fetch was started.
        if (index == transactionListSize - 1) {
            Spacer(Modifier.height(20.dp))
        }
    }
}
