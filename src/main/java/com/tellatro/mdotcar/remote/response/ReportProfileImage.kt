/*
 * Holds an image id and url, either of which may be null.
 */
package com.tellatro.mdotcar.remote.response

data class ReportProfileImage(
    val id: String?,
    val url: String?
)
