/*
 * Pair of nullable Double coordinates, so either latitude or longitude may be missing.
 */
package com.tellatro.mdotcar.remote.response

data class LastLocation(
    val latitude: Double?,
    val longitude: Double?
)
