package com.tellatro.mdotcar.remote.response

/**
 * Carries one non-null gateway_url string as the only field of this response.
 */
data class ChargeWalletResponse(
    val gateway_url: String
)
