/*
 * Holds one transaction record: the user it concerns, its type, amount, date, reason and reference
 * value.
 */
package com.tellatro.mdotcar.remote.response

/**
 * User type and reason each pair with a label field; amount and transaction_date are strings, and
 * description is the only nullable field.
 */
data class Transaction(
    val user_type: String,
    val user_type_label: String,
    val user_id: Int,
    val user_first_name: String,
    val user_last_name: String,
    val causer: String,
    val type: String,
    val amount: String,
    val transaction_date: String,
    val confirmed: Boolean,
    val transaction_reason: String,
    val transaction_reason_label: String,
    val reference_value: String,
    val description: String?
)
