/*
 * Request body holding a wallet charge amount, sent as a JSON string.
 */
package com.tellatro.mdotcar.remote.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChargeWalletDataRequest(
    @SerializedName("amount")
    val amount: String = ""
) : Serializable {

}
