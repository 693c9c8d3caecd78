/*
 * Opens AppConfig.DOWNLOAD_URL through an ACTION_VIEW intent, letting whichever app handles that
 * link show the download.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tellatro.mdotcar.AppConfig

private class SplashOpenDownloadAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.DOWNLOAD_URL))
        context.startActivity(browserIntent)
    }
}
