/*
 * Destination body that shows ReportScreen with the nav controller. As an AnimatedContentScope
 * extension function type, it fits where a destination's composable body is expected; the back
 * stack entry is unused.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.ReportScreen

internal class MainNavReportDestination(
    private val navController: NavHostController
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        ReportScreen(
            navController = navController
        )
    }
}
