/*
 * Composable content for the modal navigation drawer. It hands DrawerContent the nav controller
 * plus two callbacks, one that closes the drawer and one that logs out. The close action needs
 * only the scope, the shared view model and the drawer state. The logout action takes every screen
 * state holder and passes them unchanged down to LogoutJob. Snackbar values travel in Ref holders,
 * so the callbacks see whichever MutableState sits in element when they run.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.tellatro.mdotcar.remote.response.ServiceRequest
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import com.tellatro.mdotcar.viewmodel.SharedViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import unnamed.DrawerContent

internal class ModalDrawerContent(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val sharedViewModel: SharedViewModel,
    private val drawerState: DrawerState,
    private val viewModel: HomeViewModel,
    private val scaffoldState: BottomSheetScaffoldState,
    private val showBottomSheet: MutableState<Boolean>,
    private val serviceRequestData: MutableState<ServiceRequest?>,
    private val serviceIsAccepted: MutableState<Boolean>,
    private val snackbarMessage: Ref.ObjectRef<MutableState<String>>,
    private val isSuccess: Ref.ObjectRef<MutableState<Boolean>>,
    private val showSnackbar: Ref.ObjectRef<MutableState<Boolean>>,
) {
    /**
     * Both callbacks run outside composition, whenever DrawerContent calls them. LogoutAction only
     * launches work in coroutineScope, so the logout finishes only while that scope stays active.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A new LogoutAction is built on every recomposition. Every instance holds the
        // same state holders, so any of them acts on the same screen state.
        DrawerContent(
            navController = navController,
            closeDrawer = CloseDrawerAction(
                coroutineScope = coroutineScope,
                sharedViewModel = sharedViewModel,
                drawerState = drawerState,
            ),
            logoutCallback = LogoutAction(
                coroutineScope = coroutineScope,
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
            ),
        )
    }
}
