/*
 * Pairs a display label with a TransactionType value.
 */
package com.tellatro.mdotcar.data.enumClass

data class TransactionReason(
    val label: String,
    val value: TransactionType
)
