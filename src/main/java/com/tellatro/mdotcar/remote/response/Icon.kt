/*
 * Both fields are typed Any?, so readers must check their types before use.
 */
package com.tellatro.mdotcar.remote.response

data class Icon(
    val id: Any?,
    val url: Any?
)
