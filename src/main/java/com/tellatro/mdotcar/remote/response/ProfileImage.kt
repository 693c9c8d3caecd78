/*
 * Pairs an optional id with an optional url, either of which may be null.
 */
package com.tellatro.mdotcar.remote.response

data class ProfileImage(
    val id: String?,
    val url: String?
)
