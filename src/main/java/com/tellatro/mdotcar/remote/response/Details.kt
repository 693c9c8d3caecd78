/*
 * Holds one service request as returned by the remote API, with its client, optional expert,
 * supporter, rescue vehicles, coordinates, flaws, invoices and status events.
 */
package com.tellatro.mdotcar.remote.response

/**
 * Property names match the snake-case response keys as written; expert, both reasons, description,
 * accepted_at and extra_data are nullable, and the rest are declared non-null.
 */
data class Details(
    val tracking_code: String,
    val service_category: ServiceCategory,
    val client: Client,
    val expert: Expert?,
    val supporter: Supporter,
    val rescue_vehicles: List<RescueVehicle>,
    val status: String,
    val status_label: String,
    val close_reason: String?,
    val cancel_reason: String?,
    val vehicle_plate: String,
    val vehicle_details: String,
    val vehicle_id: Double,
    val description: String?,
    val coordinates: List<Coordinate>,
    val flaws: List<Flaw>,
    val invoice: List<Invoice>,
    val estimated_arrival: Double,
    val created_at: Double,
    val updated_at: Double,
    val accepted_at: Double?,
    val events: List<Event>,
    val extra_data: List<ExtraData>?
)
