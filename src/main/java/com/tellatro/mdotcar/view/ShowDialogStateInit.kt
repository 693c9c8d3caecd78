/*
 * Builds a new MutableState<Boolean> that starts at false on each call, exposed as a plain
 * function value.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Suppress("unused")
internal object ShowDialogStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
