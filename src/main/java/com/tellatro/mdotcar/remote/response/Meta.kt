/*
 * Gson maps the snake_case JSON keys onto these camelCase properties through SerializedName. It
 * also builds the nested ExpertGroup, ProfileImage, RescueVehicleModel, ServiceType, LastLocation,
 * Notifications and Details objects.
 */
package com.tellatro.mdotcar.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Only expertGroup, profileImage, lastLocation and processingServiceRequest are nullable. Gson
 * sets fields reflectively, so a missing key can still leave another property null at runtime.
 * walletBalance is text, while withdrawalBalance is a Long.
 */
data class Meta(
    @SerializedName("national_code")
    val nationalCode: String,
    @SerializedName("expert_group")
    val expertGroup: ExpertGroup?,
    @SerializedName("iban")
    val iban: String,
    @SerializedName("profile_image")
    val profileImage: ProfileImage?,
    @SerializedName("vehicle_plate")
    val vehiclePlate: String,
    @SerializedName("rescue_vehicle_model")
    val rescueVehicleModel: RescueVehicleModel,
    @SerializedName("availability_status")
    val availabilityStatus: String,
    @SerializedName("availability_status_label")
    val availabilityStatusLabel: String,
    @SerializedName("ready_to_service")
    val readyToService: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("status_label")
    val statusLabel: String,
    @SerializedName("service_types")
    val serviceTypes: List<ServiceType>,
    @SerializedName("wallet_balance")
    val walletBalance: String,
    @SerializedName("withdrawal_balance")
    val withdrawalBalance: Long,
    @SerializedName("last_location")
    val lastLocation: LastLocation?,
    @SerializedName("notifications")
    val notifications: Notifications,
    @SerializedName("processing_service_request")
    val processingServiceRequest: Details?
)
