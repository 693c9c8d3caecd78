/*
 * Pairs a message with a list of ReportReason values.
 */
package com.tellatro.mdotcar.remote.response

import com.tellatro.mdotcar.data.enumClass.ReportReason

data class ReportReasonResponse(
    val message: String,
    val data: List<ReportReason>
)
