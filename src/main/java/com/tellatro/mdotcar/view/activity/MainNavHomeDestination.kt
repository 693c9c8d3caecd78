/*
 * Destination body for the home screen. It is an AnimatedContentScope extension function type, so
 * an instance can stand wherever such a composable body is expected. It passes the nav controller,
 * the fixed extra string and the shared view model to HomeScreen; the back stack entry is unused.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.HomeScreen
import com.tellatro.mdotcar.viewmodel.SharedViewModel

internal class MainNavHomeDestination(
    private val navController: NavHostController,
    private val extra: String,
    private val sharedViewModel: SharedViewModel
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        HomeScreen(
            navController = navController,
            extra = extra,
            sharedViewModel = sharedViewModel
        )
    }
}
