/*
 * Describes a rescue vehicle; Gson's @SerializedName maps the snake_case keys machine_name and
 * is_carriable onto camelCase properties.
 */
package com.tellatro.mdotcar.remote.response

import com.google.gson.annotations.SerializedName

data class RescueVehicle(
    val id: Int,
    val title: String,
    @SerializedName("machine_name") val machineName: String,
    @SerializedName("is_carriable") val isCarriable: Boolean,
    val description: String,
    val icon: Icon
)
