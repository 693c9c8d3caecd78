/*
 * Starts a charge request in the supplied coroutine scope using the amount state's text as read at
 * launch time, then collects the responses it emits. A status-200 response carrying a gateway URL
 * is opened as an ACTION_VIEW intent from the given context.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.viewmodel.IncreaseBalanceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChargeWalletAction(
    private val coroutineScope: CoroutineScope,
    private val viewModel: IncreaseBalanceViewModel,
    private val amountState: MutableState<String>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            viewModel.chargeWallet(amountState.value)
                .collect { response ->
                    // Opens the payment gateway once the charge request succeeds and gives its URL
                    if (response.statusCode == 200 && response.data?.data?.gateway_url != null) {
                        // The empty-string fallback is never used here, since the check above
                        // already ensured the URL is present.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(response.data?.data?.gateway_url ?: ""))
                        context.startActivity(intent)
                    }
                }
        }
    }
}
