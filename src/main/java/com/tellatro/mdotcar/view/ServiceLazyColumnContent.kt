/*
 * Builds the content of a lazy column. When invoked on a LazyListScope, it adds one item that
 * renders ServiceInput and passes on the dialog state, service list state, view model, coroutine
 * scope and scaffold state.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.tellatro.mdotcar.data.enumClass.ServiceItemWithCheckBox
import com.tellatro.mdotcar.viewmodel.ServiceTypeViewModel

import kotlinx.coroutines.CoroutineScope

private class ServiceLazyColumnContent(
    private val showDialog: MutableState<Boolean>,
    private val serviceTypeList: State<List<ServiceItemWithCheckBox>>,
    private val viewModel: ServiceTypeViewModel,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Only one item is added, so the whole service input scrolls as a single row.
        lazyColumn.item {
            ServiceInput(
                showDialog,
                serviceTypeList,
                viewModel,
                coroutineScope,
                scaffoldState,
            )
        }
    }
}
