/*
 * Resets the shared paging and search state, then calls getReports with the current page, report
 * type, searched code and date range, so it works as one callback.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel

import kotlinx.coroutines.CoroutineScope

// Clears the loaded reports and searches again from the first page.
internal class ResetAndReloadAction(
    private val viewModel: ServiceReportListViewModel,
    private val page: MutableState<Int>,
    private val searchedCodeRequest: MutableState<String>,
    private val requestCodeState: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val selectedTitle: MutableState<ReportType>,
    private val gregorianFromDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        viewModel.clearData()
        // Resets to 1 so the page state handed to getReports starts from the first page again.
        page.value = 1
        // Copies the entered request code into the searched code before fetching, so getReports
        // receives the latest entry.
        searchedCodeRequest.value = requestCodeState.value

        getReports(
            coroutineScope,
            viewModel,
            page,
            selectedTitle,
            searchedCodeRequest,
            gregorianFromDate,
            gregorianEndDate
        )
    }
}
