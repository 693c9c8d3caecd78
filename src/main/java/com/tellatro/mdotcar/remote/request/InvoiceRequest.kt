/*
 * Invoice body whose type, title and price are strings defaulting to empty, never null.
 */
package com.tellatro.mdotcar.remote.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InvoiceRequest(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("price")
    val price: String = ""
) : Serializable
