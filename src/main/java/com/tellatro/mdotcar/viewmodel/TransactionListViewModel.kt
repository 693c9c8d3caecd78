/*
 * Fetches paged transactions and transaction reasons from the repository and holds them in
 * Compose-observable lists. getTransactions appends each non-empty page to one shared list and
 * updates isLoading, which ends at LoadingIsOver once a page comes back empty or missing. Pages
 * are only ever appended, so clearData must run before loading a new filter from the first page,
 * or older results stay in the list.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.LoadState
import com.tellatro.mdotcar.data.enumClass.TransactionReason
import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.remote.response.Transaction
import com.tellatro.mdotcar.repository.TransactionListRepository
import com.tellatro.mdotcar.utils.GeneralUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class TransactionListViewModel @Inject constructor(private val repository: TransactionListRepository) :
    ViewModel() {

    var isLoading: MutableState<LoadState> = mutableStateOf(LoadState.PrepareToLoad)
    /**
     * The flow's value is never replaced; rows are added to and removed from the snapshot list
     * inside it, so Compose sees list changes while the flow itself does not emit again.
     */
    private val _transactionListState = MutableStateFlow(mutableStateListOf<Transaction>())
    val transactionList: StateFlow<List<Transaction>> = _transactionListState

    private val _transactionTypeListState =
        MutableStateFlow(mutableStateListOf<TransactionReason>())
    val transactionTypeList: StateFlow<List<TransactionReason>> = _transactionTypeListState

    fun getTransactions(
        page: Int,
        selectedTitle: String,
        searchedCodeRequest: String,
        fromDate: String,
        endDate: String
    ) {
        isLoading.value = LoadState.IsLoading
        viewModelScope.launch {
            repository.getTransactions(page,selectedTitle, searchedCodeRequest, fromDate, endDate).collect {
                if (it.data?.data?.isNotEmpty() == true) {
                    // A non-empty page moves the state back to PrepareToLoad, so it reads as ready
                    // for another page.
                    isLoading.value = LoadState.PrepareToLoad
                    _transactionListState.value.addAll(it.data.data)
                } else {
                    // A null response, null data or empty page all end up here.
                    isLoading.value = LoadState.LoadingIsOver
                }
            }
        }
    }

    fun clearData() {
        _transactionListState.value.clear()
    }


    /**
     * This is a suspend function, so the caller supplies the coroutine; an empty or missing
     * response leaves the previous list untouched.
     */
    suspend fun getTransactionTypeList() {
        repository.getTransactionTypeList().collect {
            if (it.data?.data?.isNotEmpty() == true) {
                // The list is cleared only once new data has arrived, so the "all" entry is never
                // duplicated.
                _transactionTypeListState.value.clear()
                // An "all" entry always leads the list of reasons
                _transactionTypeListState.value.add(
                    TransactionReason(
                        label = GeneralUtils.getAppString(R.string.all),
                        value = TransactionType.ALL
                    )
                )
                _transactionTypeListState.value.addAll(it.data.data)
            }
        }
    }
}
