/*
 * Holds one invoice line item; its description and unit may be null.
 */
package com.tellatro.mdotcar.remote.response

data class ReportInvoiceItem(
    val id: Int,
    val title: String,
    val description: String?,
    val type: String,
    val quantity: Double,
    val unit: String?,
    val unit_price: Int,
    val total_price: Int
)
