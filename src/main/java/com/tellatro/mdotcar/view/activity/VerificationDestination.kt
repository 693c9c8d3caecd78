/*
 * Adapts the verification screen to a navigation route: when composed, it pulls the expiry and
 * phone-number arguments from the back-stack entry and passes them with the held controller to the
 * screen.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.VerificationScreen

class VerificationDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Falls back to an empty string when the entry has no arguments bundle or the key is
        // absent, so the screen never receives null; a route without expireAt yields "".
        val expireAt = navBackStackEntry.arguments?.getString("expireAt") ?: ""
        val phoneNumber = navBackStackEntry.arguments?.getString("phoneNumber") ?: ""
        VerificationScreen(
            navController,
            expireAt = expireAt,
            phoneNumber = phoneNumber,
        )
    }
}
