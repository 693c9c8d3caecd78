/*
 * Records one status change with its label and numeric creation time.
 */
package com.tellatro.mdotcar.remote.response

data class Event(
    val status: String,
    val status_label: String,
    val created_at: Double
)
