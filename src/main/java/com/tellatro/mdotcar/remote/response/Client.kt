package com.tellatro.mdotcar.remote.response

/**
 * Holds a person record with a Double id plus non-null name and mobile strings.
 */
data class Client(
    val id: Double,
    val first_name: String,
    val last_name: String,
    val mobile: String
)
