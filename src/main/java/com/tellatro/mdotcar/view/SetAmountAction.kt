/*
 * Stores a chosen Long as decimal text, e.g. 5000 becomes "5000".
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

internal class SetAmountAction(private val amountState: MutableState<String>) : (Long) -> Unit {
    override fun invoke(amount: Long) {
        amountState.value = amount.toString()
    }
}
