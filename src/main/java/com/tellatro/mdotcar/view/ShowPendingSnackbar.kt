/*
 * Suspends to show a queued snackbar through the bottom sheet scaffold, reading the flag and the
 * text from mutable reference holders.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import kotlin.jvm.internal.Ref

// Shows the pending snackbar message once and clears the flag.
internal suspend fun showPendingSnackbar(
    showSnackbar: Ref.ObjectRef<MutableState<Boolean>>,
    scaffoldState: BottomSheetScaffoldState,
    snackbarMessage: Ref.ObjectRef<MutableState<String>>
) {
    if (showSnackbar.element.value) {
        showCustomSnackbar(scaffoldState, snackbarMessage.element.value)
        // The flag is cleared only after showCustomSnackbar returns, so if that call throws, the
        // flag stays true.
        showSnackbar.element.value = false
    }
}
