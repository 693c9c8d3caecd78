/*
 * Destination body for the final bill screen. It reads two string arguments from the back stack
 * entry and hands them to FinalBillScreen together with the nav controller.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.FinalBillScreen

internal class MainNavFinalBillDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument falls back to a default: an empty tracking code, or "0" for
        // bottomMenuIsShowing.
        val trackingCode = backStackEntry.arguments?.getString("trackingCode") ?: ""
        val bottomMenuIsShowing =
            backStackEntry.arguments?.getString("bottomMenuIsShowing") ?: "0"
        FinalBillScreen(
            navController = navController,
            tracking_code = trackingCode,
            bottomMenuIsShowing = bottomMenuIsShowing
        )
    }
}
