/*
 * Carries a url of any type or null, a label and an active flag.
 */
package com.tellatro.mdotcar.remote.response

data class Link(
    val url: Any?,
    val label: String,
    val active: Boolean
)
