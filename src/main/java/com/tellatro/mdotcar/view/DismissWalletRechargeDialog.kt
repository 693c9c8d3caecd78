package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

/**
 * Named callback that hides the wallet recharge dialog by clearing its flag.
 */
internal class DismissWalletRechargeDialog(
    private val showWalletRechargeDialog: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        showWalletRechargeDialog.value = false
    }
}
