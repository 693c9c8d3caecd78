/*
 * Clears the loaded reports and fetches them again from the first page. The work runs in a
 * coroutine launched on the given scope, and the fetch uses the current report type, searched code
 * and Gregorian date filters.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResetReportsAction(
    private val coroutineScope: CoroutineScope,
    private val showDialog: MutableState<Boolean>,
    private val viewModel: ServiceReportListViewModel,
    private val page: MutableState<Int>,
    private val selectedTitle: MutableState<ReportType>,
    private val searchedCodeRequest: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // The steps run in order: the dialog closes, the view model's data is cleared and page
            // is set to 1. Only then does getReports run, so it starts from page 1.
            showDialog.value = false
            viewModel.clearData()
            page.value = 1
            getReports(
                coroutineScope = coroutineScope,
                viewModel = viewModel,
                page = page,
                selectedTitle = selectedTitle,
                searchedCodeRequest = searchedCodeRequest,
                gregorianFromDate = gregorianFromDate,
                gregorianEndDate = gregorianEndDate
            )
        }
    }

}
