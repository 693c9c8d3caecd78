/*
 * Paged transaction filter shaped like ReportRequest, with transaction_reason in place of status;
 * page defaults to 1 and perPage to null.
 */
package com.tellatro.mdotcar.remote.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransactionRequest(
    @SerializedName("transaction_reason")
    val transaction_reason: String? = "" ,
    @SerializedName("created_at")
    val created_at: String = "" ,
    @SerializedName("perPage")
    val perPage: Int? = null,
    @SerializedName("search")
    val search: String? = "",
    @SerializedName("page")
    val page: Int = 1
) : Serializable
