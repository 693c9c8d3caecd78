package com.tellatro.mdotcar.remote

import com.google.gson.Gson
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.utils.GeneralUtils
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

/**
 * Codes returned: the HTTP status for any server reply, -1 when there is no connectivity, and -2
 * when the call or error parsing throws. A cancellation of the calling coroutine is passed on.
 */
abstract class ApiResponseHandler {
    suspend fun <T> handleApiResponse(apiCall: suspend () -> Response<T>): ApiResponse<T> {
        try {
            if (GeneralUtils.isInternetOn(ApplicationClass.context)) {
                try {
                    val response = apiCall()
                    if (response.isSuccessful) {
                        // body() can be null even on success, so callers must handle a null
                        // response.
                        return ApiResponse(data = response.body(), statusCode = response.code())
                    } else {
                        // Error body is parsed as a server response to read its message
                        val body = response.errorBody()
                        // If the error body is missing, Gson returns null and reading message
                        // throws. If it is not valid JSON, Gson throws. Either way the catch below
                        // turns it into code -2.
                        val responseData = Gson().fromJson(body?.string(), BaseServerResponse::class.java)
                        return ApiResponse(error = responseData.message, statusCode = response.code())
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                }
                // Reached only when the call or the error-body parsing threw.
                return ApiResponse(error = GeneralUtils.getAppString(R.string.server_error), statusCode = -2)
            } else {
                return ApiResponse(error = GeneralUtils.getAppString(R.string.internet_error), statusCode = -1)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return ApiResponse(error = GeneralUtils.getAppString(R.string.server_error), statusCode = -2)
        }
    }
}
