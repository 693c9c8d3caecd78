/*
 * Adapts a boolean visibility state and a controller into a composable call of the recharge dialog
 * content. The dismiss action is remembered per state object, so recompositions reuse it until a
 * different state is passed.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController

internal class WalletRechargeDialog(
    private val showWalletRechargeDialog: MutableState<Boolean>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        homeScreenWalletRechargeDialogContent(
            navController = navController,
            dismissWalletRechargeDialog = remember(showWalletRechargeDialog) {
                DismissDialogAction(
                    showDialog = showWalletRechargeDialog
                )
            }
        )
    }
}
