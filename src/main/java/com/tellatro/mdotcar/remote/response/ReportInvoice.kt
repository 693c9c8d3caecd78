/*
 * Holds one invoice from a report response, with its amounts, status and payment labels, and its
 * line items.
 */
package com.tellatro.mdotcar.remote.response

/**
 * paid_at may be null while create_at is always set, so code reading it must handle a missing
 * payment time.
 */
data class ReportInvoice(
    val id: Int,
    val invoice_number: String,
    val total_price: Long,
    val payable_price: Long,
    val status: String,
    val status_label: String,
    val payment_type: String,
    val payment_type_label: String,
    val paid_at: Long?,
    val refundable: Boolean,
    val create_at: Long,
    val platform_commission: Long,
    val commission_percent: Int,
    val items: List<ReportInvoiceItem>
)
