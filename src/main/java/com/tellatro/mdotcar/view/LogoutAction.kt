/*
 * Zero-argument callback that starts the logout sequence: each call launches a coroutine in the
 * given scope, then builds a fresh LogoutJob there from the same state holders and runs it.
 * Because invoke returns at once, the caller does not wait for the profile call or for its results
 * to be handled. That work runs later inside the launched coroutine, and cancelling the scope
 * cancels it.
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LogoutAction(
    private val coroutineScope: CoroutineScope,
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
) : () -> Unit {
    override fun invoke() {
        // Each call launches a separate coroutine, so two quick calls start two jobs that run side
        // by side.
        coroutineScope.launch {
            // LogoutJob's invoke is a suspend function, so it has to run inside this launched
            // coroutine; the trailing () is what calls it.
            LogoutJob(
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
            )()
        }
    }
}
