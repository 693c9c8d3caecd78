/*
 * Turns one suspend call into a full pass over the view model's completeProfile flow. invoke
 * requests that flow with the argument 0.0 and collects it with a single collector object, so
 * every emission reaches the same instance in order. The caller's coroutine stays suspended until
 * the flow finishes.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.DrawerState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel

import kotlin.jvm.internal.Ref

/**
 * Runs the profile completion call and feeds its results to a LogoutResultCollector. The Ref
 * holders are passed as is, so a state swapped into element later is the one the collector reads.
 */
internal class LogoutJob(
    private val viewModel: HomeViewModel,
    private val scaffoldState: BottomSheetScaffoldState,
    private val drawerState: DrawerState,
    private val showBottomSheet: MutableState<Boolean>,
    private val serviceRequestData: MutableState<ServiceRequest?>,
    private val serviceIsAccepted: MutableState<Boolean>,
    private val sharedViewModel: SharedViewModel,
    private val snackbarMessage: Ref.ObjectRef<MutableState<String>>,
    private val isSuccess: Ref.ObjectRef<MutableState<Boolean>>,
    private val showSnackbar: Ref.ObjectRef<MutableState<Boolean>>,
    private val navController: NavController,
) {
    /**
     * collect suspends until the flow completes or the coroutine is cancelled; an exception thrown
     * by the flow or by the collector propagates out of invoke into the coroutine that
     * LogoutAction launched.
     */
    operator suspend fun invoke() =
        viewModel.completeProfile(0.0).collect(
            LogoutResultCollector(
                viewModel = viewModel,
                scaffoldState = scaffoldState,
                drawerState = drawerState,
                showBottomSheet = showBottomSheet,
                serviceRequestData = serviceRequestData,
                serviceIsAccepted = serviceIsAccepted,
                sharedViewModel = sharedViewModel,
                snackbarMessage = snackbarMessage,
                isSuccess = isSuccess,
                showSnackbar = showSnackbar,
                navController = navController,
            )
        )
}
