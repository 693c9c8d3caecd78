/*
 * Wraps the profile-completion avatar upload screen as a navigation destination that the graph
 * calls like a function, forwarding only the held controller to that screen.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.CompleteProfileUploadAvatarScreen

/**
 * The controller is captured once at construction, so every invocation hands the same instance to
 * the screen.
 */
class CompleteProfileUploadAvatarDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        CompleteProfileUploadAvatarScreen(navController)
    }
}
