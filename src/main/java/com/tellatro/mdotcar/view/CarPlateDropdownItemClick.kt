/*
 * Click handler for one plate dropdown entry: it closes the menu, then stores that entry's text as
 * the second plate section.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

internal class CarPlateDropdownItemClick(
    private val dropdownExpanded: MutableState<Boolean>,
    private val secondSectionState: MutableState<String>,
    private val titleItem: String
) : () -> Unit {

    override fun invoke() {
        dropdownExpanded.value = false
        secondSectionState.value = titleItem
    }
}
