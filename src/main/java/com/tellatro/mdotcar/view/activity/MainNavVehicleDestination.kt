/*
 * Wraps the vehicle screen as destination content for a navigation graph.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.VehicleScreen

/**
 * The back stack entry is unused, and the captured controller is passed straight through to the
 * screen.
 */
fun MainNavVehicleDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        VehicleScreen(navController = navController)
    }
