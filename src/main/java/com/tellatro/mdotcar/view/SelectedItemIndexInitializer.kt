/*
 * Creates a fresh Compose Long state starting at zero for each invocation.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedItemIndexInitializer : () -> MutableState<Long> {
    override fun invoke(): MutableState<Long> {
        return mutableStateOf(0L)
    }
}
