/*
 * Binds the seventeen values getProfile takes, so a caller can start a profile load as a plain ()
 * -> Unit without holding the screen state itself. Only references are stored: each call passes
 * the same holders, so anything getProfile writes into them is seen by the screen that owns them.
 */
package com.tellatro.mdotcar.view

import android.content.Context

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.view.activity.MainActivity
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref.ObjectRef

class ProfileLoader(
    private val isReceivingProfileData: ObjectRef<MutableState<Boolean>>,
    private val paymentIsDone: ObjectRef<MutableState<Boolean>>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: HomeViewModel,
    private val profileIsReceived: MutableState<Boolean>,
    private val walletBalance: MutableLongState,
    private val sharedViewModel: SharedViewModel,
    private val isReadyToServiceEnabled: State<Boolean>,
    private val serviceIsAccepted: MutableState<Boolean>,
    private val needToChangeExpertIcon: ObjectRef<MutableState<Boolean>>,
    private val serviceRequestData: MutableState<ServiceRequest?>,
    private val drawLineIsSet: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>,
    private val processingServiceRequestData: MutableState<Details?>,
    private val mainActivity: MainActivity,
    private val context: Context,
    private val scaffoldState: BottomSheetScaffoldState,
) : () -> Unit {
    override fun invoke() {
        // Arguments go to getProfile by position. isReceivingProfileData and paymentIsDone share a
        // type, as do several MutableState<Boolean> fields, so swapping two of them would compile
        // yet feed the wrong flag. Each invoke repeats the whole call.
        getProfile(
            isReceivingProfileData,
            paymentIsDone,
            coroutineScope,
            viewModel,
            profileIsReceived,
            walletBalance,
            sharedViewModel,
            isReadyToServiceEnabled,
            serviceIsAccepted,
            needToChangeExpertIcon,
            serviceRequestData,
            drawLineIsSet,
            showBottomSheet,
            processingServiceRequestData,
            mainActivity,
            context,
            scaffoldState,
        )
    }
}
