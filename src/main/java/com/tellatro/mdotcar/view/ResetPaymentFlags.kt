/*
 * Callback that clears both payment-done flags by writing false into whichever MutableState each
 * Ref holds at call time.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

internal class ResetPaymentFlags(
    private val onlinePaymentIsDone: Ref.ObjectRef<MutableState<Boolean>>,
    private val paymentIsDone: Ref.ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        onlinePaymentIsDone.element.value = false
        paymentIsDone.element.value = false
    }
}
