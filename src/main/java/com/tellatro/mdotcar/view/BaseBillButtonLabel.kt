/*
 * Shows the bill sheet's button label: the edit string while isEdit is true, and the save string
 * otherwise.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

@Composable
fun RowScope.BaseBillButtonLabel(
    isEdit: MutableState<Boolean>
) {
    // Reading isEdit.value here makes the label recompose when the flag flips.
    Text(
        text = GeneralUtils.getAppString(if (isEdit.value) R.string.edit else R.string.save),
        style = TextStyleWhiteBook()
    )
}
