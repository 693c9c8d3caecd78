/*
 * Profile update request body in which every field is nullable with a null default, so a caller
 * can set just the fields it needs, and Gson maps each property to its snake_case key.
 */
package com.tellatro.mdotcar.remote.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * iban has no SerializedName, so Gson keys it by the property name itself.
 */
data class ProfileDataRequest(
    @SerializedName("national_code")
    val nationalCode: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("notification_key")
    val notificationKey: String? = null,
    @SerializedName("rescue_vehicle_id")
    val rescueVehicleId: Int? = null,
    val iban: String? = null,
    @SerializedName("profile_image")
    val profileImage: String? = null,
    @SerializedName("vehicle_plate")
    val vehiclePlate: String? = null,
    @SerializedName("service_type_ids")
    val serviceTypeIds: List<Int>? = null,
    @SerializedName("ready_to_service")
    val readyToService: Double? = null
) : Serializable
