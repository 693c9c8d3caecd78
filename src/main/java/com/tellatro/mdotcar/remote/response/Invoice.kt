/*
 * Immutable invoice record holding totals, commission, status labels and its line items; only
 * paid_at is nullable.
 */
package com.tellatro.mdotcar.remote.response

/**
 * id and create_at are Doubles, so integer use needs an explicit conversion.
 */
data class Invoice(
    val id: Double,
    val invoice_number: String,
    val total_price: Double,
    val payable_price: Double,
    val status: String,
    val status_label: String,
    val payment_type: String,
    val payment_type_label: String,
    val paid_at: String?,
    val refundable: Boolean,
    val create_at: Double,
    val platform_commission: Double,
    val commission_percent: Double,
    val items: List<InvoiceItem>,
)
