/*
 * Holds one service category entry from statistics data, with its status and status label.
 */
package com.tellatro.mdotcar.remote.response

data class StatisticsServiceCategory(

    val id: Int,
    val title: String,
    val machine_name: String,
    val status: String,
    val status_label: String,

)
