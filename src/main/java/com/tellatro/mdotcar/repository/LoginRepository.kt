package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.remote.ApiResponseHandler
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.LoginResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginRepository @Inject constructor(private val authApiService: AuthApiService):
    ApiResponseHandler() {

     suspend fun login(mobile: String): Flow<ApiResponse<BaseServerResponse<LoginResponse>>> = flow{
       // The flow is cold, so the request runs on each collection and emits exactly one result.
       // without_captcha is always sent as true.
       emit(handleApiResponse { authApiService.login(username = mobile, withoutCaptcha = true) } )
     }
}
