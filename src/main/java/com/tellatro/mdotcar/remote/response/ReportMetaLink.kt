/*
 * Holds one page link entry; its url may be null.
 */
package com.tellatro.mdotcar.remote.response

data class ReportMetaLink(
    val url: String?,
    val label: String,
    val active: Boolean
)
