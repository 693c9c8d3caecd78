/*
 * Creates a new Compose mutable state starting empty; each invocation returns a separate holder.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AmountStateInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
