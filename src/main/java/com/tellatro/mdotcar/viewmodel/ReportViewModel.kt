/*
 * Relays report and statistics results from ReportRepository unchanged, each wrapped in a new cold
 * flow, so the repository is queried only when the returned flow is collected.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ReportResponse
import com.tellatro.mdotcar.remote.response.StatisticsResponse
import com.tellatro.mdotcar.repository.ReportRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@HiltViewModel
class ReportViewModel @Inject constructor(
    private val repository: ReportRepository
) : ViewModel() {

    suspend fun getReports(): Flow<ApiResponse<ReportResponse>> = flow {

        // Re-emits items in order; collecting the returned flow twice calls the repository twice.
        repository.getReports().collect {
            emit(it)
        }
    }

    suspend fun getStatistics(): Flow<ApiResponse<BaseServerResponse<StatisticsResponse>>> =
        flow {

            repository.getStatistics().collect {
                emit(it)
            }
        }
}
