package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog

class OpenStartDatePickerAction(
    private val dateType: MutableState<String>,
    private val picker: PersianDatePickerDialog,
) : Function0<Unit> {
    override fun invoke() {
        // dateType is set before the picker opens, so it already reads "FROM".
        dateType.value = "FROM"
        picker.show()
    }

}
