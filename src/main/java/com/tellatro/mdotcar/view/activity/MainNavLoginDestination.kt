/*
 * Wraps the login screen as destination content for a navigation graph.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.LoginScreen

/**
 * The same controller instance is captured for every composition of this destination, and the back
 * stack entry goes unused.
 */
fun MainNavLoginDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LoginScreen(navController = navController)
    }
