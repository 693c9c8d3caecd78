package com.tellatro.mdotcar.remote.response

/**
 * Pairs a Double latitude and longitude with a non-null address string.
 */
data class Coordinate(
    val latitude: Double,
    val longitude: Double,
    val address: String
)
