/*
 * Holds first and last as strings, while prev and next are untyped and nullable.
 */
package com.tellatro.mdotcar.remote.response

data class Links(
    val first: String,
    val last: String,
    val prev: Any?,
    val next: Any?
)
