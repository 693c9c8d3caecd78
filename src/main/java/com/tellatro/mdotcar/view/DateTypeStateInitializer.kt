/*
 * Each invoke makes a new Compose string state that starts empty, so callers never share one
 * holder.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DateTypeStateInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
