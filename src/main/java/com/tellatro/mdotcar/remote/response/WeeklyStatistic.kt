/*
 * Holds one dated entry of weekly service statistics with per-category breakdowns.
 */
package com.tellatro.mdotcar.remote.response

data class WeeklyStatistic(
    val date: String,
    val service_categories: List<StatisticsServiceCategory>,
    val total_services: Int,
    val total_amount: Double
)
