package com.tellatro.mdotcar.view

import androidx.navigation.NavController

/**
 * Pops one back-stack entry; on an empty stack nothing happens.
 */
private class VehicleNavigateBack(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
