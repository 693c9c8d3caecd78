package com.tellatro.mdotcar.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tellatro.mdotcar.AppConfig

/**
 * A lambda function to initiate a dialing action for customer support.
 *
 * @property context The context of the caller.
 */
class DialSupportAction(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        //opens the system call screen
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only fills in the dialer with the number; the user still presses call,
            // so no call permission is needed.
            data = Uri.parse("tel:${AppConfig.SUPPORT_PHONE}")
        }
        context.startActivity(intent)
    }
}
