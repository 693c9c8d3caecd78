/*
 * Function object that creates a fresh MutableState item index; each call returns one starting at
 * 0.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ItemIndexStateInit : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> =
        mutableStateOf(0)
}
