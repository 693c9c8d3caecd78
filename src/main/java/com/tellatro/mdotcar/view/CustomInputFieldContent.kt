/*
 * Composable lambda that renders IncreaseBalanceCustomInputField with the shared selected-index
 * and amount states, the desired-amount title and description resources, and a number keyboard,
 * for use as slot content.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import com.tellatro.mdotcar.R

internal class CustomInputFieldContent(
    private val selectedItemIndex: MutableState<Long>,
    private val amountState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IncreaseBalanceCustomInputField(
            selectedItemIndex,
            amountState,
            R.string.desired_amount,
            R.string.desired_amount_desc,
            KeyboardType.Number
        )
    }
}
