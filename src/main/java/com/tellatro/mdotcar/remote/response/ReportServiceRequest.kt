/*
 * Holds one service request as an immutable value, nesting client, expert, supporter, rescue
 * vehicle, coordinate, flaw, invoice and event records; property names stay snake_case rather than
 * being remapped by annotations.
 */
package com.tellatro.mdotcar.remote.response

data class ReportServiceRequest(
    val tracking_code: String,
    val service_category: ReportServiceCategory,
    val client: ReportClient,
    val expert: ReportExpert,
    val supporter: ReportSupporter,
    val rescue_vehicles: List<ReportRescueVehicle>,
    val status:String,
    val status_label:String,
    val close_reason: String?,
    val cancel_reason: String?,
    val vehicle_plate:String,
    val vehicle_details:String,
    val vehicle_id:Int,
    val description: String,
    val coordinates:List<ReportCoordinates>,
    val flaws: List<ReportFlaw>,
    val invoice:List<ReportInvoice>,
    val estimated_arrival:Int,
    val created_at:Long,
    val updated_at:Long?,
    val accepted_at:Long,
    val events:List<ReportEvent>,
    val extra_data:Any?
)
