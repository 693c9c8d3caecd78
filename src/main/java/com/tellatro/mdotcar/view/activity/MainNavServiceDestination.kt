/*
 * Wraps the service screen as destination content for a navigation graph.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.ServiceScreen

/**
 * The back stack entry is ignored, so the screen depends only on the captured controller.
 */
fun MainNavServiceDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ServiceScreen(navController = navController)
    }
