/*
 * Destination body for the base bill screen. It ignores both the animation scope and the back
 * stack entry, and passes only the nav controller to BaseBillScreen.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.BaseBillScreen

internal class MainNavBaseBillDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        BaseBillScreen(
            navController = navController
        )
    }
}
