/*
 * Holds a flaw's integer id, title, status and status label, none nullable.
 */
package com.tellatro.mdotcar.remote.response

data class ReportFlaw(
    val id: Int,
    val title: String,
    val status: String,
    val status_label: String
)
