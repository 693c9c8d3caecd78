/*
 * Invoice states, each built with a string equal to its name, including UNKNOWN.
 */
package com.tellatro.mdotcar.data.enumClass

enum class InvoiceStatus(status: String){
    INITIAL_INVOICE("INITIAL_INVOICE"),
    DRAFT("DRAFT"),
    PENDING_PAYMENT("PENDING_PAYMENT"),
    COMPLETED("COMPLETED"),
    UNKNOWN("UNKNOWN"),
}
