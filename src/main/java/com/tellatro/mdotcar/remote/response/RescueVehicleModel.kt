/*
 * Describes one rescue vehicle in a response; @SerializedName maps each snake_case JSON key to its
 * camelCase property.
 */
package com.tellatro.mdotcar.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Only icon is declared nullable, so Kotlin callers must handle a missing icon.
 */
data class RescueVehicleModel(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("machine_name") val machineName: String,
    @SerializedName("is_carriable") val isCarriable: Boolean,
    @SerializedName("description") val description: String,
    @SerializedName("icon") val icon: ProfileImage?
)
