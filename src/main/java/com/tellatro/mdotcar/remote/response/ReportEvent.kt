/*
 * Records a status, its display label and a Long creation time, all non-null.
 */
package com.tellatro.mdotcar.remote.response

data class ReportEvent(
    val status: String,
    val status_label: String,
    val created_at: Long
)
