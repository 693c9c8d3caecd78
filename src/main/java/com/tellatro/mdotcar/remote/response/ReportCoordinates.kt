/*
 * Pairs Double latitude and longitude with a non-null address string for one location.
 */
package com.tellatro.mdotcar.remote.response

data class ReportCoordinates(
    val latitude: Double,
    val longitude: Double,
    val address: String
)
