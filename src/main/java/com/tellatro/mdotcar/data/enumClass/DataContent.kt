/*
 * Event payload; every field is nullable and data holds untyped items.
 */
package com.tellatro.mdotcar.data.enumClass

data class DataContent(
    val title: String?,
    val data: List<Any>?,
    val content: String?,
    val id: String?,
    val type: String?,
)
