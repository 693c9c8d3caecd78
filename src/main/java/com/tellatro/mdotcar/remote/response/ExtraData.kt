/*
 * Immutable value pairing one boolean answer with its question and owner fields.
 */
package com.tellatro.mdotcar.remote.response

data class ExtraData(
    val id: Int,
    val value: Boolean,
    val faLabel: String,
    val question: String,
    val belongsTo: String,
    val belongsToId: Int
)
