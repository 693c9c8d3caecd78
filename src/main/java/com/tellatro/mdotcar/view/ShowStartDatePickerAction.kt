package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog

internal class ShowStartDatePickerAction(
    private val dateType: MutableState<String>,
    private val picker: PersianDatePickerDialog
) : () -> Unit {

    /**
     * Sets the date type for the picker and shows the date picker
     *
     */
    override fun invoke() {
        // dateType is set before show(), so it already reads "FROM" while the picker is open.
        dateType.value = "FROM"
        picker.show()
    }
}
