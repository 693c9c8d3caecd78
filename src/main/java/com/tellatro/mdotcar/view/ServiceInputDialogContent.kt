/*
 * Wraps ServiceDialogContent in an object that holds its five arguments, so the dialog body can be
 * passed as one value and called later inside composition.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.tellatro.mdotcar.data.enumClass.ServiceItemWithCheckBox
import com.tellatro.mdotcar.viewmodel.ServiceTypeViewModel

import kotlinx.coroutines.CoroutineScope

private class ServiceInputDialogContent(
    private val showDialog: MutableState<Boolean>,
    private val serviceTypeList: State<List<ServiceItemWithCheckBox>>,
    private val viewModel: ServiceTypeViewModel,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so their order must match the parameter order of
        // ServiceDialogContent.
        ServiceDialogContent(
            showDialog,
            serviceTypeList,
            viewModel,
            coroutineScope,
            scaffoldState,
        )
    }
}
