/*
 * Holds a supporter's first and last name, both non-null.
 */
package com.tellatro.mdotcar.remote.response

data class Supporter(
    val first_name: String,
    val last_name: String
)
