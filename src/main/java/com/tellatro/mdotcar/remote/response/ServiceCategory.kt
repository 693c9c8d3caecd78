/*
 * Holds one service category, with its id typed Double rather than Int.
 */
package com.tellatro.mdotcar.remote.response

data class ServiceCategory(
    val id: Double,
    val title: String,
    val machine_name: String,
    val status: String,
    val status_label: String
)
