/*
 * Empties the Persian and Gregorian end-date states together; an empty Persian value is what turns
 * the end-date border gray again.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

class ClearEndDateAction(
    private val persianEndDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>,
) : () -> Unit {
    /**
     * Clears both persian and gregorian dates
     *
     */
    override fun invoke() {
        persianEndDate.value = ""
        gregorianEndDate.value = ""
    }

}
