/*
 * Composable top bar slot that forwards the drawer state, wallet balance, coroutine scope and
 * shared view model unchanged to HomeScreenTopAppBar.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState

import com.tellatro.mdotcar.viewmodel.SharedViewModel

import kotlinx.coroutines.CoroutineScope

internal class TopAppBarSlot(
    private val drawerState: DrawerState,
    private val walletBalance: MutableLongState,
    private val coroutineScope: CoroutineScope,
    private val sharedViewModel: SharedViewModel,
) {
    @Composable
    operator fun invoke() {
        // The MutableLongState is passed itself rather than its value. This slot never reads it,
        // so a balance change does not recompose this slot.
        HomeScreenTopAppBar(
            coroutineScope = coroutineScope,
            sharedViewModel = sharedViewModel,
            drawerState = drawerState,
            walletBalance = walletBalance,
        )
    }
}
