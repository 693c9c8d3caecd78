/*
 * Holds the server's response for an uploaded image, with its id and URL; either may be null.
 */
package com.tellatro.mdotcar.remote.response

data class UploadImageResponse(
    val id: String?,
    val url: String?
)
