/*
 * Holds paging counters, such as current_page, last_page, per_page and total.
 */
package com.tellatro.mdotcar.remote.response

data class ServiceDataMeta(
    val current_page: Int,
    val from: Int,
    val last_page: Int,
    val links: List<ServiceDataMetaLink>,
    val path: String,
    val per_page: Int,
    val to: Int,
    val total: Int
)
