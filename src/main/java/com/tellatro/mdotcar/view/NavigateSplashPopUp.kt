/*
 * Removes the splash destination and everything above it from the back stack when navigating.
 */
package com.tellatro.mdotcar.view

import androidx.navigation.NavOptionsBuilder

private object NavigateSplashPopUp : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("splash") { inclusive = true }
    }
}
