/*
 * Holds one page link entry whose url may be null.
 */
package com.tellatro.mdotcar.remote.response

data class ServiceDataMetaLink(
    val url: String?,
    val label: String,
    val active: Boolean
)
