/*
 * Wraps the service report list screen as destination content for a navigation graph.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.ServiceReportListScreen

/**
 * Route arguments in the back stack entry are not read, so the list screen gets only the captured
 * controller.
 */
fun MainNavServiceReportListDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ServiceReportListScreen(navController = navController)
    }
