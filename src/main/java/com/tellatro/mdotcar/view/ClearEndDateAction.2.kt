package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

internal class ClearEndDateAction(
    private val persianEndDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>
) : Function0<Unit> {

    /**
     * Clears both persian and gregorian dates
     *
     */
    override fun invoke() {
        // Both forms are cleared together so neither keeps a stale end date.
        persianEndDate.value = ""
        gregorianEndDate.value = ""
    }
}
