/*
 * Wraps a list of InvoiceRequest values in one object whose only field is items.
 */
package com.tellatro.mdotcar.remote.response

import com.tellatro.mdotcar.remote.request.InvoiceRequest

data class ItemsRequest(
    val items : List<InvoiceRequest>
)
