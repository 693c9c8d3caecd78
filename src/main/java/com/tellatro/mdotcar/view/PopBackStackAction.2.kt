package com.tellatro.mdotcar.view

import androidx.navigation.NavController

/**
 * Back action as a function object; the pop result is ignored.
 */
internal class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
