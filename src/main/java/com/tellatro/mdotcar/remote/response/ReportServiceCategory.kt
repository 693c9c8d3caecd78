/*
 * Holds one service category record, carrying a raw status alongside its label text.
 */
package com.tellatro.mdotcar.remote.response

data class ReportServiceCategory(
    val id: Int,
    val title: String,
    val machine_name: String,
    val status: String,
    val status_label: String
)
