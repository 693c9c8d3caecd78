/*
 * Groups the weekly and total statistic lists from one statistics response.
 */
package com.tellatro.mdotcar.remote.response

data class StatisticsResponse(
    val weekly_statistics: List<WeeklyStatistic>,
    val total_statistics: List<TotalStatistic>
)
