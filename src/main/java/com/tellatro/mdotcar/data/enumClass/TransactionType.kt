/*
 * Enumerates transaction kinds plus ALL; each constant's value string is identical to its name.
 */
package com.tellatro.mdotcar.data.enumClass

enum class TransactionType(val value: String) {
    ALL("ALL"),
    CHARGE_WALLET("CHARGE_WALLET"),
    MANUAL_CHARGE_WALLET( "MANUAL_CHARGE_WALLET"),
    MANUAL_DISCHARGE_WALLET("MANUAL_DISCHARGE_WALLET"),
    SYSTEM_COMMISSION("SYSTEM_COMMISSION"),
    INVOICE_SETTLEMENT("INVOICE_SETTLEMENT"),
    REFUND("REFUND")
}
