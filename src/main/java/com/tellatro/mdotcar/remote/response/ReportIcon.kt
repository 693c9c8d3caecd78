/*
 * Has the same shape as ProfileImage: an optional id and url, both nullable.
 */
package com.tellatro.mdotcar.remote.response

data class ReportIcon(
    val id: String?,
    val url: String?
)
