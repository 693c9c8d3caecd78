/*
 * Supplies the navigation content that shows TransactionListScreen, driven by the given
 * NavHostController.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.TransactionListScreen

/**
 * The NavBackStackEntry parameter goes unused, so the screen gets only the controller.
 */
fun MainNavTransactionListDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        TransactionListScreen(navController = navController)
    }
