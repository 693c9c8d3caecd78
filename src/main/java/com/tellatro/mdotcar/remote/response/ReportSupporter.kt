/*
 * Carries only the supporter's first and last name, nested in ReportServiceRequest.
 */
package com.tellatro.mdotcar.remote.response

data class ReportSupporter(
    val first_name:String,
    val last_name:String
)
