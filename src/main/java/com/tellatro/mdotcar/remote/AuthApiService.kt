/*
 * Declares the expert-side HTTP endpoints that Retrofit implements when NetworkModule passes this
 * interface to create. Paths have no leading slash, so they resolve beneath the api/v1/ base URL.
 * Each request also picks up the token and Accept header from the client's interceptor. Every
 * method is a suspend function returning a Retrofit Response, which is the shape handleApiResponse
 * takes, so callers keep the status code and error body. Single records come wrapped in
 * BaseServerResponse, while several list endpoints return their own response types unwrapped.
 */
package com.tellatro.mdotcar.remote

import com.tellatro.mdotcar.remote.request.ChargeWalletDataRequest
import com.tellatro.mdotcar.remote.request.ProfileDataRequest
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ChargeWalletResponse
import com.tellatro.mdotcar.remote.response.ConfigResponse
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.remote.response.ItemsRequest
import com.tellatro.mdotcar.remote.response.LoginResponse
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.remote.response.ReportReasonResponse
import com.tellatro.mdotcar.remote.response.ReportResponse
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.remote.response.ServiceDataResponse
import com.tellatro.mdotcar.remote.response.StatisticsResponse
import com.tellatro.mdotcar.remote.response.TransactionReasonResponse
import com.tellatro.mdotcar.remote.response.TransactionResponse
import com.tellatro.mdotcar.remote.response.UploadImageResponse
import com.tellatro.mdotcar.remote.response.VehicleDataResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthApiService {
    /**
     * Form-encoded, so both values go in the body as fields, and the Boolean is written as true or
     * false.
     */
    @FormUrlEncoded
    @POST("expert/verify-request")
    suspend fun login(
        @Field("username") username: String,
        @Field("without_captcha") withoutCaptcha: Boolean,
    ): Response<BaseServerResponse<LoginResponse>>

    /**
     * Takes the same fields as login and decodes the same wrapper; only the path differs.
     */
    @FormUrlEncoded
    @POST("expert/resend")
    suspend fun resendVerificationCode(
        @Field("username") username: String,
        @Field("without_captcha") withoutCaptcha: Boolean,
    ): Response<BaseServerResponse<LoginResponse>>

    /**
     * Adds credential_key to the username, and a success decodes a profile rather than a
     * LoginResponse.
     */
    @FormUrlEncoded
    @POST("expert/verify")
    suspend fun verifyUser(
        @Field("username") username: String,
        @Field("credential_key") credentialKey: String,
        @Field("without_captcha") withoutCaptcha: Boolean,
    ): Response<BaseServerResponse<ProfileDataResponse>>

    @POST("expert/logout")
    suspend fun logout(): Response<BaseServerResponse<LoginResponse>>

    @GET("expert/profile")
    suspend fun getProfile(): Response<BaseServerResponse<ProfileDataResponse>>

    /**
     * The Gson converter serializes the request object to JSON and parses the profile in the
     * reply.
     */
    @PUT("expert/profile")
    suspend fun updateProfile(@Body request: ProfileDataRequest): Response<BaseServerResponse<ProfileDataResponse>>

    @GET("expert/android/config")
    suspend fun getAppConfig(): Response<BaseServerResponse<ConfigResponse>>

    /**
     * Coordinates are sent as strings, so the caller decides their format and precision.
     */
    @FormUrlEncoded
    @POST("expert/expert-locations")
    suspend fun updateLocation(
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
    ): Response<BaseServerResponse<ProfileDataResponse>>

    @GET("expert/service-request?orderBy=id&sortedBy=desc")
    suspend fun getServiceRequestReports(
        @Query("status") status: String? = null,
        @Query("perPage") perPage: Int? = null,
        @Query("created_at") created_at: String? = null,
        @Query("search") search: String? = null,
        @Query("page") page: Int,
    ): Response<ReportResponse>

    @GET("expert/service-types?perPage= -1")
    suspend fun getServiceTypes(): Response<ServiceDataResponse>

    @GET("expert/rescue-vehicles")
    suspend fun getVehicleTypes(): Response<VehicleDataResponse>

    @GET("expert/service-request/status-list")
    suspend fun getServiceRequestStatuses(): Response<ReportReasonResponse>

    /**
     * The tracking code is URL-encoded into the path segment.
     */
    @GET("expert/service-request/{trackingCode}")
    suspend fun getServiceRequestDetails(
        @Path("trackingCode") trackingCode: String,
    ): Response<BaseServerResponse<ReportServiceRequest>>

    /**
     * This state change is sent as a GET with only the tracking code in the path and replies with
     * Details. So are arrive, cash confirmation and cancel.
     */
    @GET("expert/service-request/accept/{trackingCode}")
    suspend fun acceptServiceRequest(
        @Path("trackingCode") trackingCode: String,
    ): Response<BaseServerResponse<Details>>

    @GET("expert/service-request/arrive/{trackingCode}")
    suspend fun arriveServiceRequest(
        @Path("trackingCode") trackingCode: String,
    ): Response<BaseServerResponse<Details>>

    @GET("expert/service-request/{trackingCode}/confirmed-get-cash")
    suspend fun confirmCashCollection(
        @Path("trackingCode") trackingCode: String,
    ): Response<BaseServerResponse<Details>>

    /**
     * The image part carries its own field name and file name, set when the caller builds it; the
     * description part is named here.
     */
    @Multipart
    @POST("expert/images")
    suspend fun uploadImage(
        @Part image: MultipartBody.Part,
        @Part("description") description: RequestBody,
    ): Response<BaseServerResponse<UploadImageResponse>>

    /**
     * Three variants post to the same invoice-items path and decode an Invoice. They differ only
     * in encoding: multipart parts here, repeated form fields next, and a JSON body last.
     */
    @Multipart
    @POST("expert/service-request/{trackingCode}/invoices/{id}/items")
    suspend fun addOrUpdateInvoiceItems(
        @Path("trackingCode") trackingCode: String,
        @Path("id") id: String,
        @Part items: List<MultipartBody.Part>,
    ): Response<BaseServerResponse<Invoice>>

    /**
     * Retrofit writes one items field per array element, each from the element's string form.
     */
    @FormUrlEncoded
    @POST("expert/service-request/{trackingCode}/invoices/{id}/items")
    suspend fun addOrUpdateInvoiceItemsWithArray(
        @Path("trackingCode") trackingCode: String,
        @Path("id") id: String,
        @Field("items") items: Array<Any>,
    ): Response<BaseServerResponse<Invoice>>

    /**
     * The Gson converter serializes ItemsRequest to JSON.
     */
    @POST("expert/service-request/{trackingCode}/invoices/{id}/items")
    suspend fun addOrUpdateInvoiceItemsWithBody(
        @Path("trackingCode") trackingCode: String,
        @Path("id") id: String,
        @Body items: ItemsRequest,
    ): Response<BaseServerResponse<Invoice>>

    @GET("expert/service-request/cancel/{trackingCode}")
    suspend fun cancelServiceRequest(
        @Path("trackingCode") trackingCode: String,
    ): Response<BaseServerResponse<Details>>

    @GET("expert/service-request/{trackingCode}/invoices/{id}/approved")
    suspend fun approveInvoice(
        @Path("trackingCode") trackingCode: String,
        @Path("id") id: String
    ): Response<BaseServerResponse<Invoice>>

    /**
     * The value passed as trackingCode fills the {id} segment of a notifications path sent as a
     * DELETE.
     */
    @DELETE("expert/notifications/{id}")
    suspend fun rejectServiceRequest(
        @Path("id") trackingCode: String,
    ): Response<BaseServerResponse<Details>>

    @GET("expert/wallets/transactions-reason-list")
    suspend fun getTransactionReasons(): Response<TransactionReasonResponse>

    /**
     * Same rules as the service-request list: null filters are left out and page is required.
     */
    @GET("expert/wallet/transactions?")
    suspend fun getTransactions(
        @Query("transaction_reason") transaction_reason: String? = null,
        @Query("perPage") perPage: Int? = null,
        @Query("created_at") created_at: String? = null,
        @Query("search") search: String? = null,
        @Query("page") page: Int,
    ): Response<TransactionResponse>

    /**
     * The charge request is sent as a JSON body.
     */
    @POST("expert/payments/charge-wallet")
    suspend fun chargeWallet(@Body request: ChargeWalletDataRequest): Response<BaseServerResponse<ChargeWalletResponse>>

    @GET("expert/statistics-summery")
    suspend fun getStatisticsSummary(): Response<BaseServerResponse<StatisticsResponse>>
}
