/*
 * Carries only the first and last name of an expert.
 */
package com.tellatro.mdotcar.remote.response

data class Expert(
    val first_name: String,
    val last_name: String
)
