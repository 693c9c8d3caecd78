/*
 * Passes the repository's transaction results to the UI unchanged as a cold flow, so the request
 * runs only when it is collected and each result is emitted as it arrives.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import com.tellatro.mdotcar.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

@HiltViewModel
class WalletViewModel @Inject constructor(private val repository: WalletRepository) : ViewModel() {

    suspend fun getTransactions() = flow {
        repository.getTransactions().collect {
            emit(it)
        }
    }
}
