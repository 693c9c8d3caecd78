package com.tellatro.mdotcar.remote.response

/**
 * @param data The data of this `ApiResponse` is of type `T`. This is the type of data that the
 * request is expected to return, allowing for a generic and type-safe response. This can be null.
 * @param error A string describing the error that occurred, if any.
 * @param statusCode An integer representing the HTTP status code of the response.
 */
data class ApiResponse<T>(
    val data: T? = null,
    val error: String? = null,
    val statusCode: Int
)
