package com.tellatro.mdotcar.view

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.tellatro.mdotcar.AppConfig

private class DialSupportAction(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:${AppConfig.SUPPORT_PHONE}")
        }
        context.startActivity(intent)
    }
}
