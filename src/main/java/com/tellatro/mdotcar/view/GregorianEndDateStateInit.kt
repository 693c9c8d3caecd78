package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Factory for a fresh String state starting empty; no instance is shared.
 */
@Suppress("unused")
internal object GregorianEndDateStateInit : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
