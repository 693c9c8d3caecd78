/*
 * Holds one rescue vehicle record, including whether it is carriable and its icon.
 */
package com.tellatro.mdotcar.remote.response

data class ReportRescueVehicle(
    val id: Int,
    val title: String,
    val machine_name: String,
    val is_carriable: Boolean,
    val description: String,
    val icon: ReportIcon
)
