/*
 * Opens the phone dialer prefilled with the current client's mobile number whenever this
 * no-argument function is invoked.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.utils.GeneralUtils

class DialClientAction(
    private val context: Context,
    private val details: MutableState<Details?>
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_DIAL)
        // A missing details value, client or mobile falls back to an empty string before
        // addZeroToMobile formats it.
        intent.data = Uri.parse("tel:${GeneralUtils.addZeroToMobile(details.value?.client?.mobile ?: "")}")
        context.startActivity(intent)
    }
}
