/*
 * Holds one service item; only description is nullable.
 */
package com.tellatro.mdotcar.remote.response

data class ServiceItem(
    val id: Int,
    val title: String,
    val description: String?,
    val status: String,
    val status_label: String
)
