/*
 * Wraps the increase-balance screen as destination content for a navigation graph.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.IncreaseBalance

/**
 * The deep link above can target this destination, but the back stack entry is not read, so link
 * arguments never reach the screen.
 */
fun MainNavIncreaseBalanceDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        IncreaseBalance(navController = navController)
    }
