package com.tellatro.mdotcar.view

import androidx.navigation.NavController

internal class WalletNavigateBack(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        // Pops one back-stack entry; on an empty stack nothing happens.
        navController.popBackStack()
    }
}
