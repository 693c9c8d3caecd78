/*
 * A callback that, when invoked, sends the given NavController to the transaction list route.
 */
package com.tellatro.mdotcar.view

import androidx.navigation.NavController

internal class WalletOpenTransactions(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("transactionListScreen")
    }
}
