/*
 * Unregisters the GPS status receiver from the context when the effect returning this object is
 * disposed.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class GpsReceiverDisposable(val context: Context, val gpsStatusReceiver: GpsStatusReceiver) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(gpsStatusReceiver)
    }
}
