/*
 * Bundles a user record, its meta data and a non-null token string.
 */
package com.tellatro.mdotcar.remote.response

data class ProfileDataResponse(
    val user: UserDataResponse,
    val meta: Meta,
    val token: String
)
