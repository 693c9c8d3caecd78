package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

internal class ClearStartDateAction(
    private val persianFromDate: MutableState<String>,
    private val gregorianFromDate: MutableState<String>
) : Function0<Unit> {

    /**
     * Clears both persian and gregorian dates
     *
     */
    override fun invoke() {
        // Both forms are cleared together so neither keeps a stale start date.
        persianFromDate.value = ""
        gregorianFromDate.value = ""
    }
}
