/*
 * Has the same shape as Link, but url is typed as a nullable String.
 */
package com.tellatro.mdotcar.remote.response

data class PageLink(
    val url: String?,
    val label: String,
    val active: Boolean
)
