package com.tellatro.mdotcar.remote.response

/**
 * One page of wallet transactions, with the same links and meta as the other paged lists.
 */
data class TransactionResponse(
    val data: List<Transaction>?,
    val links: ReportLinks?,
    val meta: ReportMeta?
)
