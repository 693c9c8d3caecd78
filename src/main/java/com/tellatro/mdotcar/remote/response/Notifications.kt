/*
 * The property name service_requests matches the JSON key directly, so it needs no SerializedName.
 */
package com.tellatro.mdotcar.remote.response

data class Notifications(
    val service_requests: List<ServiceRequest>
)
