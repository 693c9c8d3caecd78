/*
 * Completes the profile by collecting the view model's completeProfile flow with a
 * ProfileCompletionCollector that shares this action's dialog and scaffold state.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.viewmodel.ServiceTypeViewModel

import kotlinx.coroutines.CoroutineScope

internal class ProfileCompletionAction(
    private val viewModel: ServiceTypeViewModel,
    private val showDialog: MutableState<Boolean>,
    private val scaffoldState: ScaffoldState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the flow finishes, and each emitted response is handled in order.
        viewModel.completeProfile()
            .collect(ProfileCompletionCollector(showDialog, scaffoldState))
    }
}
