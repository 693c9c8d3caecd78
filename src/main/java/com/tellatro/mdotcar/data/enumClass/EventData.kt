/*
 * An event name, its channel, and an optional DataContent payload.
 */
package com.tellatro.mdotcar.data.enumClass

data class EventData(
    val event: String,
    val data: DataContent?,
    val channel: String
)
