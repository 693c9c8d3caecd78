/*
 * Holds a response body with an optional message and the list of transaction reasons.
 */
package com.tellatro.mdotcar.remote.response

import com.tellatro.mdotcar.data.enumClass.TransactionReason

data class TransactionReasonResponse(
    val message: String?,
    val data: List<TransactionReason>
)
