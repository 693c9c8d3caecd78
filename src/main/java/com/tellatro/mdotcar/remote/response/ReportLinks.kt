/*
 * Holds page links, where only prev and next may be null.
 */
package com.tellatro.mdotcar.remote.response

data class ReportLinks(
    val first: String,
    val last: String,
    val prev: String?,
    val next: String?
)
