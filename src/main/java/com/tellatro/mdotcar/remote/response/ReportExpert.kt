/*
 * Gathers an expert's id, names, mobile, profile image, service types, vehicle plate and last
 * location as ReportCoordinates; every field is non-null, so each must be present when built.
 */
package com.tellatro.mdotcar.remote.response

data class ReportExpert(
    val id: Int,
    val first_name: String,
    val last_name: String,
    val mobile: String,
    val profile_image: ReportProfileImage,
    val service_types: List<ReportServiceType>,
    val vehicle_plate: String,
    val last_location: ReportCoordinates
)
