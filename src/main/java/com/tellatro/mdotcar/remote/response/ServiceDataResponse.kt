/*
 * Wraps one page of service items with its links and meta.
 */
package com.tellatro.mdotcar.remote.response

data class ServiceDataResponse(
    val data: List<ServiceItem>,
    val links: ServiceDataLinks,
    val meta: ServiceDataMeta
)
