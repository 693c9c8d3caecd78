/*
 * Holds a client's integer id, first and last names and mobile, none nullable.
 */
package com.tellatro.mdotcar.remote.response

data class ReportClient(
    val id: Int,
    val first_name: String,
    val last_name: String,
    val mobile: String
)
