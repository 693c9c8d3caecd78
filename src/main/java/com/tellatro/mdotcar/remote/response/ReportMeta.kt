/*
 * Holds paging details for a report list, with page numbers, totals and links.
 */
package com.tellatro.mdotcar.remote.response

data class ReportMeta(
    val current_page: Int,
    val from: Int,
    val last_page: Int,
    val links: List<ReportMetaLink>,
    val path: String,
    val per_page: Int,
    val to: Int,
    val total: Int
)
