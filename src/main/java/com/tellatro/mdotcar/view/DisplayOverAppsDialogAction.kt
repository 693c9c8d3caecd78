/*
 * Hides the display-over-apps dialog, then opens the system overlay-permission screen for this
 * package from the main activity.
 */
package com.tellatro.mdotcar.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import com.tellatro.mdotcar.view.activity.MainActivity
import kotlin.jvm.internal.Ref

internal class DisplayOverAppsDialogAction(
    private val displayOverAppsDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        displayOverAppsDialog.element.value = false
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(
                "package:com.tellatro.mdotcar"
            )
        )
        // It is started for a result, so the activity gets the outcome tagged with request code
        // 300 when the user comes back.
        ActivityCompat.startActivityForResult(
            mainActivity, intent, 300, null
        )
    }
}
