/*
 * Holds a response that wraps the list of rescue vehicles in its data field.
 */
package com.tellatro.mdotcar.remote.response

data class VehicleDataResponse(
    val data: List<RescueVehicle>
)
