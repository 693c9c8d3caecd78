/*
 * Adds the wallet's transactions to a lazy list as one item that draws each transaction, in order,
 * from the shared response state and ends with bottom spacing.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.tellatro.mdotcar.remote.response.TransactionResponse

internal class WalletTransactionList(
    private val transactionResponse: MutableState<TransactionResponse?>,
    private val navController: NavController
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.apply {
            // All rows sit in one item, so they are composed together rather than lazily one by
            // one; a null response or null list draws nothing.
            item {
                transactionResponse.value?.data?.forEachIndexed { index, transaction ->
                    TransactionItem(null, null, navController, transaction)
                    // The spacer goes only after the last row: with five transactions, it follows
                    // index 4.
                    if (index == transactionResponse.value?.data?.size!! - 1) {
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
            }
        }
    }
}
