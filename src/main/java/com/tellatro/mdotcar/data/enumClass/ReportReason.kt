package com.tellatro.mdotcar.data.enumClass

/**
 * Pairs a display label with the ReportType it stands for.
 */
data class ReportReason(
    val label: String,
    val value: ReportType
)
