/*
 * Wraps the vehicle-type profile screen as destination content for a navigation graph.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.CompleteProfileVehicleTypeScreen

/**
 * The back stack entry is ignored, so the screen receives only the captured controller and no
 * route arguments.
 */
fun MainNavVehicleTypeDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CompleteProfileVehicleTypeScreen(navController = navController)
    }
