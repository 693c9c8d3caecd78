/*
 * Wraps the onboarding screen as destination content for a navigation graph.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.OnboardingScreen

/**
 * The screen is given only the captured controller, and no arguments are read from the back stack
 * entry.
 */
fun MainNavOnboardingDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        OnboardingScreen(navController = navController)
    }
