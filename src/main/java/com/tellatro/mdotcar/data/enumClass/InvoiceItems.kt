/*
 * Invoice line-item categories, each built with a string matching its name.
 */
package com.tellatro.mdotcar.data.enumClass

enum class InvoiceItems(status: String) {
    BASE("BASE"),
    DISPLACEMENT("DISPLACEMENT"),
    TRAFFIC_ZONE("TRAFFIC_ZONE"),
    SERVICE("SERVICE"),
    COMMODITY("COMMODITY"),
}
