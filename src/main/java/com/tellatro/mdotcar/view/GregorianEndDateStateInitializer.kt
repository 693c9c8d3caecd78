/*
 * Each invoke returns a new, empty Compose string state, so no two callers share one holder.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object GregorianEndDateStateInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
