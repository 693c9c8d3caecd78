/*
 * Lays out the report list screen and connects its parts through shared state. The search icon,
 * the tabs, the list and the date card each receive the same paging and filter holders: page,
 * searchedCodeRequest, selectedTitle and the Gregorian from and end dates. Any of them can
 * therefore drive viewModel with one common set of filter values. Typing only changes
 * requestCodeState, and the search runs only when the icon is clicked. The date dialog is drawn
 * outside the Column and appears only while showDialog.value is true.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ReportReason
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import kotlinx.coroutines.CoroutineScope

/**
 * The search by tracking code with the date filter button, the status tabs and the paged report
 * list; the date filter opens in a dialog while showDialog is set.
 */
@Composable
internal fun ServiceReportListContent(
    listState: LazyListState,
    reportTypeList: State<List<ReportReason>>,
    selectedTabIndex: MutableState<Int>,
    reportList: State<List<ReportServiceRequest>?>,
    showDialog: MutableState<Boolean>,
    navController: NavController,
    context: Context,
    requestCodeState: MutableState<String>,
    viewModel: ServiceReportListViewModel,
    page: MutableState<Int>,
    searchedCodeRequest: MutableState<String>,
    coroutineScope: CoroutineScope,
    selectedTitle: MutableState<ReportType>,
    gregorianFromDate: MutableState<String>,
    gregorianEndDate: MutableState<String>,
    dateType: MutableState<String>,
    picker: PersianDatePickerDialog,
    persianEndDate: MutableState<String>,
    persianFromDate: MutableState<String>,
) {
    Column(Modifier.fillMaxSize().background(colorResource(R.color.white_f5))) {
        // The search row is a white card with rounded corners, inset 16dp at the sides and top, on
        // the grey screen background that the Column sets.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.white), RoundedCornerShape(8.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text field all the width the two icons leave free. Each icon
            // takes 40dp: 24dp of size plus 8dp of padding on each side, so 80dp in total.
            CustomBasicTextField(
                modifier = Modifier.weight(1f),
                state = requestCodeState,
                hintTitle = stringResource(R.string.tracking_code),
                textStyle = TextStyleGrayMediume(),
                isSingleLine = true
            )
            // clickable comes before padding, so the tap area is the whole 40dp square, not only
            // the 24dp icon. The action gets the typed code holder together with the shared paging
            // and filter states, and a new action is built on every recomposition.
            SetIcon(
                Modifier
                    .clickable(
                        onClick = ResetAndReloadAction(
                            viewModel, page, searchedCodeRequest, requestCodeState, coroutineScope,
                            selectedTitle, gregorianFromDate, gregorianEndDate
                        )
                    )
                    .padding(8.dp)
                    .size(24.dp),
                painter = R.drawable.ic_search,
                tint = colorResource(R.color.primary_color),
                contentDescription = stringResource(R.string.tracking_code)
            )
            // Clicking this icon only sets the flag. The if block at the end of this function
            // reacts to it and shows the dialog.
            SetIcon(
                Modifier
                    .clickable { showDialog.value = true }
                    .padding(8.dp)
                    .size(24.dp),
                painter = R.drawable.ic_calendar_search,
                tint = colorResource(R.color.primary_color),
                contentDescription = stringResource(R.string.select_date)
            )
        }
        // An empty indicator means no line is drawn under the selected tab. This line reads
        // selectedTabIndex.value, so a change to it recomposes the row.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex.value,
            modifier = Modifier.padding(vertical = 12.dp),
            backgroundColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = {},
            divider = ServiceReportListScreenComposables.noDivider
        ) {
            // The tabs get listState and the same paging and filter holders as the list below, so
            // both work on one page and filter state.
            ReportTabRowContent(
                reportTypeList, selectedTabIndex, coroutineScope, selectedTitle, viewModel, page,
                listState, searchedCodeRequest, gregorianFromDate, gregorianEndDate
            )
        }
        // The list content is a LazyListScope function object built from reportList. It shares
        // listState with the tabs.
        LazyColumn(
            state = listState,
            content = ReportListContent(
                reportList, listState, viewModel, page, navController, coroutineScope,
                selectedTitle, searchedCodeRequest, gregorianFromDate, gregorianEndDate
            )
        )
    }
    // Placed after the Column so the dialog draws over the whole screen. Reading showDialog.value
    // here makes this block recompose whenever the flag changes.
    if (showDialog.value) {
        // A dismiss request only clears the flag, so any date states picked before closing stay as
        // they were.
        Dialog(onDismissRequest = { showDialog.value = false }) {
            // The card object is built and then called at once with (). It gets showDialog along
            // with both the Persian and the Gregorian form of each date and the shared paging and
            // filter states. Any reload made from the card therefore uses the same values that the
            // search icon and the tabs read.
            ServiceReportListDateFilterCard(
                showDialog, dateType, picker, persianEndDate, gregorianEndDate, persianFromDate,
                gregorianFromDate, coroutineScope, viewModel, page, selectedTitle, searchedCodeRequest
            )()
        }
    }
}
