package com.tellatro.mdotcar.view

import androidx.navigation.NavController

private class PopBackStackAction(private val navController: NavController) :
    Function0<Unit> {
    override fun invoke() {
        // popBackStack returns false when nothing can be popped; the result is ignored.
        navController.popBackStack()
    }
}
