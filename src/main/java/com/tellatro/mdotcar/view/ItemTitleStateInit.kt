/*
 * Function object that creates a fresh MutableState for the item title text; each call returns one
 * that starts empty.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ItemTitleStateInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> =
        mutableStateOf("")
}
