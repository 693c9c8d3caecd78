/*
 * Exposes an avatar upload as a cold flow that calls the service with the multipart image and its
 * description, then emits the handled ApiResponse.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.UploadImageResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadAvatarRepository @Inject constructor(
    private val authApiService: AuthApiService
) : ApiResponseHandler() {

    suspend fun uploadImage(body: MultipartBody.Part, description: RequestBody): Flow<ApiResponse<BaseServerResponse<UploadImageResponse>>> = flow {
        // Nothing is sent until the flow is collected; collecting it again repeats the upload.
        emit(handleApiResponse {
            authApiService.uploadImage(body, description)
        })
    }

}
