/*
 * Gson fills data, message and errors from the matching JSON keys, and data and errors share the
 * type T.
 */
package com.tellatro.mdotcar.remote.response

import com.google.gson.annotations.SerializedName

data class BaseServerResponse<T>(
    @SerializedName("data")
    val data: T,
    @SerializedName("message")
    val message: String,
    @SerializedName("errors")
    val errors: T
)
