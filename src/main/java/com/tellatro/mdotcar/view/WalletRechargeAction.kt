/*
 * Dismisses the dialog first, then navigates to the increaseBalanceScreen route of the given
 * NavController.
 */
package com.tellatro.mdotcar.view

import androidx.navigation.NavController

internal class WalletRechargeAction(
    private val onDismiss: () -> Unit,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        navController.navigate("increaseBalanceScreen")
    }
}
