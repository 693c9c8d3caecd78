/*
 * Wraps a DrawerState as a function that reads its current value on each call.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue

internal class CurrentDrawerValue(val drawerState: DrawerState) : () -> DrawerValue {
    override fun invoke(): DrawerValue {
        return drawerState.currentValue
    }
}
