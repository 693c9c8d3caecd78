/*
 * Function object that creates a new MutableState flag for service mode, which starts as false on
 * every call.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object IsServiceStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> =
        mutableStateOf(false)
}
