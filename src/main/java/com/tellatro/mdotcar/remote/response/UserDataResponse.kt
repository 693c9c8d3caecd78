/*
 * Holds the user profile response; the JSON names first_name and last_name map to camelCase fields
 * through Gson.
 */
package com.tellatro.mdotcar.remote.response

import com.google.gson.annotations.SerializedName

data class UserDataResponse(
    val id: Int?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    val mobile: String?
)
