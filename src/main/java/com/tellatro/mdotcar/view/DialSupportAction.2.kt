package com.tellatro.mdotcar.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tellatro.mdotcar.AppConfig

internal class DialSupportAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        // ACTION_DIAL only fills in the dialer and never places the call, so no call permission is
        // needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${AppConfig.SUPPORT_PHONE}"))
        context.startActivity(intent)
    }
}
