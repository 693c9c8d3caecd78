package com.tellatro.mdotcar.view

import androidx.navigation.NavController

private class PopBackStackAction(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        // The Boolean result is ignored, so an empty back stack is silently skipped.
        navController.popBackStack()
    }
}
