package com.tellatro.mdotcar.view

import androidx.navigation.NavController

/**
 * A lambda function to navigate back in the navigation stack.
 *
 * @property navController The NavController used for navigation.
 */
class PopBackStackAction(private val navController: NavController) : () -> Unit {
    /**
     * The Boolean result is ignored; if nothing can be popped, no navigation happens.
     */
    override fun invoke() {
        // closes the screen and goes back to the last screen
        navController.popBackStack()
    }
}
