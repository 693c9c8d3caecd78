/*
 * Loads paged service reports and the list of report reasons from the repository for a Compose
 * screen. getReports appends each non-empty page to one snapshot list and sets isLoading to show
 * whether more pages may follow, while clearData empties that list before a new search.
 * getReportTypeList rebuilds the reason list with an "all" entry first.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.LoadState
import com.tellatro.mdotcar.data.enumClass.ReportReason
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.repository.ServiceReportListRepository
import com.tellatro.mdotcar.utils.GeneralUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ServiceReportListViewModel @Inject constructor(
    private val repository: ServiceReportListRepository
) : ViewModel() {
    var isLoading: MutableState<LoadState> = mutableStateOf(LoadState.PrepareToLoad)
    /**
     * Pages are added to this same list object, so the flow never emits a new value; Compose sees
     * changes because the list is snapshot state.
     */
    private val _reportListState: MutableStateFlow<MutableList<ReportServiceRequest>> =
        MutableStateFlow(mutableStateListOf())
    val reportList: StateFlow<List<ReportServiceRequest>> = _reportListState

    private val _reportTypeListState: MutableStateFlow<MutableList<ReportReason>> =
        MutableStateFlow(mutableStateListOf())
    val reportTypeList: StateFlow<List<ReportReason>> = _reportTypeListState

    fun getReports(page: Int, selectedTitle: String, searchedCodeRequest: String, fromDate: String, endDate: String) {
        // Set before launching, so the screen shows loading at once.
        isLoading.value = LoadState.IsLoading
        viewModelScope.launch {
            repository.getReports(page, selectedTitle, searchedCodeRequest, fromDate, endDate).collect {
                if (!it.data?.data.isNullOrEmpty()) {
                    // Going back to PrepareToLoad lets the next page be requested.
                    isLoading.value = LoadState.PrepareToLoad
                    _reportListState.value.addAll(it.data.data)
                } else
                    // An empty page means there is nothing more to load
                    isLoading.value = LoadState.LoadingIsOver
            }
        }
    }

    fun clearData() {
        _reportListState.value.clear()
    }

    /**
     * An empty or failed response leaves the current list as it is.
     */
    suspend fun getReportTypeList() {
        repository.getReportTypeList().collect {
            if (!it.data?.data.isNullOrEmpty()) {
                // Clearing first keeps repeated calls from duplicating entries; a response with
                // two reasons gives three items, with "all" at the front.
                _reportTypeListState.value.clear()
                _reportTypeListState.value.add(
                    ReportReason(
                        GeneralUtils.getAppString(R.string.all),
                        ReportType.ALL
                    )
                )
                _reportTypeListState.value.addAll(it.data.data)
            }
        }
    }
}
