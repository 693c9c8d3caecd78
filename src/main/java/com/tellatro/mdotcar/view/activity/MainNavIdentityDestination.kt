/*
 * Wraps the identity profile screen as destination content for a navigation graph.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.CompleteProfileIdentityScreen

/**
 * The lambda type matches the content parameter of Navigation Compose's composable builder, and
 * the back stack entry goes unused.
 */
fun MainNavIdentityDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CompleteProfileIdentityScreen(navController = navController)
    }
