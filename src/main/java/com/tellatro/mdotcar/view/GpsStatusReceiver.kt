/*
 * Debounces broadcasts: each received intent cancels the pending runnable and posts it again one
 * second later, so a burst triggers only one run.
 */
package com.tellatro.mdotcar.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler

class GpsStatusReceiver(
    private val handler: Handler,
    private val runnable: Runnable
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000)
    }
}
