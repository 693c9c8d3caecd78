/*
 * Immutable invoice line with quantity, unit price and total; description and unit may be null.
 */
package com.tellatro.mdotcar.remote.response

data class InvoiceItem(
    val id: Double,
    val title: String,
    val description: String?,
    val type: String,
    val quantity: Double,
    val unit: String?,
    val unit_price: Double,
    val total_price: Double,
)
