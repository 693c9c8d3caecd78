package com.tellatro.mdotcar.view

import androidx.navigation.NavController

internal class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        // popBackStack's Boolean result is ignored, so an empty back stack is a silent no-op.
        navController.popBackStack()
    }
}
