/*
 * Holds paging link strings; only prev and next may be null.
 */
package com.tellatro.mdotcar.remote.response

data class ServiceDataLinks(
    val first: String,
    val last: String,
    val prev: String?,
    val next: String?
)
