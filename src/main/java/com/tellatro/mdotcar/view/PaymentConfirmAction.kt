/*
 * Turns a no-argument click into a coroutine launch that runs ConfirmCashPaymentAction with the
 * view model, callback and dialog flag.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PaymentConfirmAction(
    private val coroutineScope: CoroutineScope,
    private val viewModel: HomeViewModel,
    private val cashPaymentCallback: () -> Unit,
    private val showPaymentDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // The launched coroutine's own scope is passed in, and invoke returns at once without
            // waiting.
            ConfirmCashPaymentAction(viewModel, cashPaymentCallback, showPaymentDialog)(this)
        }
    }
}
