/*
 * Pairs a list of service requests with the accompanying links and meta objects.
 */
package com.tellatro.mdotcar.remote.response

data class ReportResponse(
    val data: List<ReportServiceRequest>,
    val links: ReportLinks,
    val meta: ReportMeta
)
