/*
 * Applies each profile response to the UI state. The loading flag is cleared first. On success the
 * profile is stored globally, wallet and online status are updated, and the code picks which
 * request, if any, the bottom sheet shows. The web socket service is then started or stopped. The
 * Ref.ObjectRef fields are read through element, so whatever state object they hold at emit time
 * is updated.
 */
package com.tellatro.mdotcar.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.ProfileDataResponse
import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ProfileResponseCollector(
    private val isReceivingProfileData: Ref.ObjectRef<MutableState<Boolean>>,
    private val profileIsReceived: MutableState<Boolean>,
    private val walletBalance: MutableLongState,
    private val sharedViewModel: SharedViewModel,
    private val viewModel: HomeViewModel,
    private val isReadyToServiceEnabled: State<Boolean>,
    private val serviceIsAccepted: MutableState<Boolean>,
    private val needToChangeExpertIcon: Ref.ObjectRef<MutableState<Boolean>>,
    private val serviceRequestData: MutableState<ServiceRequest?>,
    private val drawLineIsSet: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>,
    private val processingServiceRequestData: MutableState<Details?>,
    private val mainActivity: MainActivity,
    private val context: Context,
    private val scaffoldState: BottomSheetScaffoldState
) : FlowCollector<ApiResponse<BaseServerResponse<ProfileDataResponse>>> {

    override suspend fun emit(response: ApiResponse<BaseServerResponse<ProfileDataResponse>>) {
        // Cleared before anything else, so loading stops whether or not the response carries data.
        isReceivingProfileData.element.value = false
        // Handle profile data response
        response.data?.data?.let { profileData ->
            profileIsReceived.value = true

            walletBalance.value =
                profileData.meta?.walletBalance?.toLong()
                    ?: 0

            // readyToService is an integer flag: only 1 counts as ready, and a missing meta counts
            // as not ready.
            sharedViewModel.setReadyToService(profileData.meta?.readyToService == 1)
            viewModel.saveExpertOnlineStatus(isReadyToServiceEnabled.value)


            // Published before the branches below, which read the request list back from this
            // global.
            ProfileData.profileData.value = profileData

            // An in-progress request marks the service accepted and flags the expert icon for
            // change. Without one, acceptance is cleared.
            if (profileData.meta.processingServiceRequest != null) {
                serviceIsAccepted.value = true
                needToChangeExpertIcon.element.value = true
            } else serviceIsAccepted.value = false


            // New incoming requests take precedence over an in-progress one for the bottom sheet.
            if (profileData.meta.notifications.service_requests.isNotEmpty()) {

                // Only the first request is shown. If it differs from the held one, by
                // ServiceRequest equality, drawLineIsSet is reset, and a repeat of the same
                // request keeps it.
                if (ProfileData.profileData.value?.meta?.notifications?.service_requests?.get(
                        0
                    ) != serviceRequestData.value
                ) {
                    drawLineIsSet.value = false
                }
                serviceRequestData.value =
                    ProfileData.profileData.value?.meta?.notifications?.service_requests?.get(0)
                showBottomSheet.value = true

            } else if (profileData.meta?.processingServiceRequest != null) {

                // Reached only when there are no new requests, and serviceRequestData keeps its
                // previous value.
                processingServiceRequestData.value =
                    ProfileData.profileData.value?.meta?.processingServiceRequest
                showBottomSheet.value = true
            } else {
                drawLineIsSet.value = false
                serviceRequestData.value = null
                processingServiceRequestData.value = null

                showBottomSheet.value = false
            }

            // Saves an empty string when no in-progress request is held or it has no tracking
            // code.
            viewModel.saveTrackingCode(processingServiceRequestData.value?.tracking_code?:"")

            // Ready also requires both fine location and notification permissions, checked against
            // the application context rather than the passed one.
            if (
                profileData.meta?.readyToService == 1 && ContextCompat.checkSelfPermission(
                    ApplicationClass.context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    ApplicationClass.context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startWebSocketService(mainActivity)


            } else {
                // If the expert is not ready or a permission is missing, the service keeps running
                // while a request is in progress and is stopped otherwise.
                if(processingServiceRequestData.value==null){
                    GeneralUtils.stopWebSocketService(context)

                }
            }
        } ?: run {
            // Without profile data only the error is shown, and all other state stays as it was.
            showCustomSnackbar(
                scaffoldState = scaffoldState, message = "${response.error}"
            )

        }
    }
}
