/*
 * Wraps the bank-account profile screen as destination content that a navigation graph can
 * register.
 */
package com.tellatro.mdotcar.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.tellatro.mdotcar.view.CompleteProfileBankAccountScreen

/**
 * The back stack entry is ignored, so the screen receives only the captured controller.
 */
fun MainNavBankAccountDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CompleteProfileBankAccountScreen(navController = navController)
    }
