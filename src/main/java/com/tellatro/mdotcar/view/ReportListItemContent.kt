/*
 * Renders the report at position index in the shared list through ReportItem. When that item is
 * the last one, it also adds a bottom spacer. If the list has been scrolled and the view model's
 * isLoading is PrepareToLoad, it bumps the shared page counter and calls getReports with the same
 * filter states, so the next page loads as the user reaches the end.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.tellatro.mdotcar.data.enumClass.LoadState
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel

import kotlinx.coroutines.CoroutineScope

@Composable
fun ReportListItemContent(
    index: Int,
    reportList: State<List<ReportServiceRequest>?>,
    listState: LazyListState,
    reportListSize: Int,
    viewModel: ServiceReportListViewModel,
    page: MutableState<Int>,
    navController: NavController,
    coroutineScope: CoroutineScope,
    selectedTitle: MutableState<ReportType>,
    searchedCodeRequest: MutableState<String>,
    gregorianFromDate: MutableState<String>,
    gregorianEndDate: MutableState<String>
) {

    // reportList.value!! throws if the list is still null, and index must be inside the list, so
    // this only works once data is present.
    ReportItem(
        viewModel,
        page,
        navController,
        reportList.value!![index]
    )
    // Load the next page once the last item is shown
    if (listState.canScrollBackward && index == reportListSize - 1 && viewModel.isLoading.value == LoadState.PrepareToLoad) {
        // The page is raised before the call because getReports receives the same MutableState and
        // reads the page through it. For example, page 2 becomes 3 before the request.
        page.value++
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
    // The spacer is added only after the final row. With reportListSize 10, only index 9 gets the
    // 20dp gap.
    if (index == reportListSize - 1) {
        Spacer(modifier = Modifier.height(20.dp))
    }
}
