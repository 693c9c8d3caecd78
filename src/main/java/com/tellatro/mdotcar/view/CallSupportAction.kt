package com.tellatro.mdotcar.view

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.tellatro.mdotcar.AppConfig

internal class CallSupportAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        // ACTION_DIAL only opens the dialer with the number filled in.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${AppConfig.SUPPORT_PHONE}")))
    }
}
