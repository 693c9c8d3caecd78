/*
 * Opens the phone dialer prefilled with the fixed AppConfig.SUPPORT_PHONE number; ACTION_DIAL
 * leaves placing the call to the user.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tellatro.mdotcar.AppConfig

class DialSupportAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:${AppConfig.SUPPORT_PHONE}")
        context.startActivity(intent)
    }
}
