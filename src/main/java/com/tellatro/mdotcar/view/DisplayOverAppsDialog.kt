/*
 * Wraps the display-over-apps dialog content in an object that callers can invoke like a
 * composable function.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.view.activity.MainActivity
import kotlin.jvm.internal.Ref

internal class DisplayOverAppsDialog(
    private val displayOverAppsDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke() {
        // Passes the reference holder itself, not its current element, along with the activity.
        homeScreenDisplayOverAppsDialogContent(
            displayOverAppsDialog = displayOverAppsDialog,
            mainActivity = mainActivity
        )
    }
}
