/*
 * Holds two process-wide Compose flags, one for new messages and one for new payments. Composables
 * that read them recompose when setMessage or setPaymentStatus changes their values.
 */
package com.tellatro.mdotcar.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object MessageManager {
    /**
     * Compose state that recomposes readers when changed. The private setter stops the object
     * being replaced, but callers can still write its value directly.
     */
    var newMessage: MutableState<Boolean> = mutableStateOf(false)
        private set
    var newPayment: MutableState<Boolean> = mutableStateOf(false)
        private set

    fun setMessage(message: Boolean) {
        newMessage.value = message
    }

    fun setPaymentStatus(payment: Boolean) {
        newPayment.value = payment
    }
}
