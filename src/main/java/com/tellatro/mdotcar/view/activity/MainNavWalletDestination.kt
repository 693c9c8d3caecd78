/*
 * Wraps the wallet screen as destination content for a navigation graph.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.WalletScreen

/**
 * The back stack entry is unused, and the screen navigates only through the captured controller.
 */
fun MainNavWalletDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        WalletScreen(navController = navController)
    }
