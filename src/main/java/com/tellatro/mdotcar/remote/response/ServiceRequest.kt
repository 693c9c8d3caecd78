/*
 * Pairs a String id with a Data payload.
 */
package com.tellatro.mdotcar.remote.response

data class ServiceRequest(
    val id: String,
    val data: Data
)
