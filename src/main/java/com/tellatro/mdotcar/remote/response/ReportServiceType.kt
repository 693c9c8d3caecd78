/*
 * Describes one service type: id, title, optional description, status and its label.
 */
package com.tellatro.mdotcar.remote.response

data class ReportServiceType(
    val id:Int,
    val title:String,
    val description: String?,
    val status:String,
    val status_label:String
)
