package com.tellatro.mdotcar.view

import androidx.navigation.NavOptionsBuilder

private object NavigateSplashPopUpSecond : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Same pop as the first builder: splash itself is removed too.
        builder.popUpTo("splash") { inclusive = true }
    }
}
