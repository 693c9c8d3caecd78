/*
 * Holds one expert's total service count and total amount, with the amount kept as a string.
 */
package com.tellatro.mdotcar.remote.response

data class TotalStatistic(
    val expert_id: Int,
    val total_services: Int,
    val total_amount: String
)
