/*
 * Supplies the navigation content that shows CompleteProfileServiceTypeScreen, driven by the given
 * NavHostController.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.CompleteProfileServiceTypeScreen

/**
 * The NavBackStackEntry parameter is unused, so the screen receives only the controller.
 */
fun MainNavServiceTypeDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CompleteProfileServiceTypeScreen(navController = navController)
    }
