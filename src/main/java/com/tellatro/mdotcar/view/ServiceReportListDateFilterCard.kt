/*
 * Renders a rounded white card, centered in a full-width padded box, around
 * ServiceReportListScreenSurfaceContent. invoke() forwards all twelve constructor references
 * (dialog flag, date strings, picker, scope, view model, page, selected title and search text) to
 * that content unchanged, and keeps no state of its own. It must be called from a composable
 * context, because it emits layout.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import kotlinx.coroutines.CoroutineScope

/**
 * All state is passed in by reference, so writes made inside the card content reach the caller's
 * own state holders.
 */
internal class ServiceReportListDateFilterCard(
    private val showDialog: MutableState<Boolean>,
    private val dateType: MutableState<String>,
    private val picker: PersianDatePickerDialog,
    private val persianEndDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>,
    private val persianFromDate: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: ServiceReportListViewModel,
    private val page: MutableState<Int>,
    private val selectedTitle: MutableState<ReportType>,
    private val searchedCodeRequest: MutableState<String>,
) {
    // Centered, padded box holding a white card with rounded corners
    @Composable
    operator fun invoke() {
        // Padding is chained after fillMaxWidth, so it insets inside the full width. On a
        // 360dp-wide screen the card gets at most 360 - 2*24 = 312dp.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // wrapContentHeight lets the card grow only as tall as its content. Its width is still
            // capped by the Box's padded width.
            Surface(
                modifier = Modifier.wrapContentHeight(),
                shape = RoundedCornerShape(16.dp),
                color = Color.White
            ) {
                // The arguments are positional, so their order must match that class's constructor
                // parameters. The trailing () invokes the new instance right away within this
                // composition.
                ServiceReportListScreenSurfaceContent(
                    showDialog,
                    dateType,
                    picker,
                    persianEndDate,
                    gregorianEndDate,
                    persianFromDate,
                    gregorianFromDate,
                    coroutineScope,
                    viewModel,
                    page,
                    selectedTitle,
                    searchedCodeRequest
                )()
            }
        }
    }
}
