/*
 * Gson fills expireAt from the JSON key otp_expire_at and keeps it as a raw string.
 */
package com.tellatro.mdotcar.remote.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("otp_expire_at")
    val expireAt: String
)
