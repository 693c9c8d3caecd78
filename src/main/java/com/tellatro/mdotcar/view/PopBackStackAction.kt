package com.tellatro.mdotcar.view

import androidx.navigation.NavController

/**
 * Usable as a () -> Unit callback. Each call pops one back-stack entry.
 */
private class PopBackStackAction(
    private val navController: NavController
): Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
