/*
 * Holds one service type that Gson reads from a JSON response.
 */
package com.tellatro.mdotcar.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key maps a snake_case JSON key, so status_label fills statusLabel;
 * description is the only field that may be null.
 */
data class ServiceType(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("status")
    val status: String,
    @SerializedName("status_label")
    val statusLabel: String
)
