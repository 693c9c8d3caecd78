/*
 * Callback that sets the payment flag to true, reading the ObjectRef's element at call time.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref.ObjectRef

class SetPaymentDone(
    private val paymentIsDone: ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        paymentIsDone.element.value = true
    }
}
