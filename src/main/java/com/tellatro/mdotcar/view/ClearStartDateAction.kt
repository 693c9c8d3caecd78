/*
 * Empties the Persian and Gregorian start-date states together; an empty Persian value is what
 * makes StartDateBorderDrawer draw its border gray again.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

class ClearStartDateAction(
    private val persianFromDate: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
) : () -> Unit {

    /**
     * Clears both persian and gregorian dates
     *
     */
    override fun invoke() {
        persianFromDate.value = ""
        gregorianFromDate.value = ""
    }
}
