/*
 * Handles a tap on the bottom bar's location button. On the home route it forwards the tap to the
 * shared view model; on any other route it shows a snackbar hint instead.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.material.ScaffoldState
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.SharedViewModel

internal class BottomNavLocationAction(
    private val currentRoute: String,
    private val sharedViewModel: SharedViewModel,
    private val scaffoldState: ScaffoldState
) : () -> Unit {
    override fun invoke() {
        // Only allow location set if we are in home screen
        if (currentRoute == "homeScreen") {
            sharedViewModel.onLocationIconClicked()
        } else {
            // Off the home route nothing in the view model changes. The hint text is read through
            // GeneralUtils and shown on the given scaffold state.
            showCustomSnackbar(
                scaffoldState = scaffoldState,
                message = GeneralUtils.getAppString(R.string.back_home_hint)
            )
        }
    }
}
