package com.tellatro.mdotcar.remote.response

/**
 * Pairs a Details value with an expires_at value stored as a Double.
 */
data class Data(
    val details: Details,
    val expires_at: Double
)
