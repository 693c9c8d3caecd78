/*
 * Fills a lazy list with one row per report in the current report list. Each row is built by
 * ReportListItemContent and is handed the same paging, filter, navigation and coroutine state that
 * the screen holds. The row count is read once each time the list content is built, so the rows
 * match the list as it stood at that moment.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel
import kotlinx.coroutines.CoroutineScope

class ReportListContent(
    private val reportList: State<List<ReportServiceRequest>?>,
    private val listState: LazyListState,
    private val viewModel: ServiceReportListViewModel,
    private val page: MutableState<Int>,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val selectedTitle: MutableState<ReportType>,
    private val searchedCodeRequest: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(
        lazyColumn: LazyListScope,
    ) {
        // A null list gives zero rows instead of failing. For example, 20 reports give a count of
        // 20 and row indices 0 to 19.
        val itemCount = reportList.value?.size ?: 0
        // The same itemCount is passed down as reportListSize, so every row sees the size used to
        // declare the rows rather than a later re-read of the list.
        lazyColumn.items(
            count = itemCount,
            itemContent = { index ->
                ReportListItemContent(
                    index = index,
                    reportList = reportList,
                    listState = listState,
                    reportListSize = itemCount,
                    viewModel = viewModel,
                    page = page,
                    navController = navController,
                    coroutineScope = coroutineScope,
                    selectedTitle = selectedTitle,
                    searchedCodeRequest = searchedCodeRequest,
                    gregorianFromDate = gregorianFromDate,
                    gregorianEndDate = gregorianEndDate
                )
            }
        )
    }
}
