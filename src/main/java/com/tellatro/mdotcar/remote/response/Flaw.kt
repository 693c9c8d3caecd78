/*
 * Immutable record of five String fields, each nullable and possibly absent.
 */
package com.tellatro.mdotcar.remote.response

data class Flaw(
    val id: String?,
    val title: String?,
    val status: String?,
    val description: String?,
    val status_label: String?,
)
