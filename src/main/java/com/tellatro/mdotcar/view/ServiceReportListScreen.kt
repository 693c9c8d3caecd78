/*
 * Shows a filterable list of service reports and the card drawn for each one. The screen owns the
 * filter state: page number, selected report type, searched tracking code, and a date range picked
 * in a Persian date picker. The picker stores each chosen day in both a Persian and a Gregorian
 * form. On first entry the screen loads reports with the current filters and fetches the report
 * types, then hands all of this state to ServiceReportListContent inside a right-to-left layout.
 * ReportItem builds one card from a ReportServiceRequest and navigates to the bill screen only
 * when the request has an invoice.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.*
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All filter state is created here and passed down by reference, so any composable that writes
 * these MutableStates changes the filters that the next getReports call reads.
 */
@Composable
fun ServiceReportListScreen(
    navController: NavController,
    model: ServiceReportListViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val reportList = model.reportList.collectAsState()
    val reportTypeList = model.reportTypeList.collectAsState()
    val listState = rememberLazyListState()
    // page, selectedTabIndex and selectedTitle use plain remember, so they reset to 1, 0 and ALL
    // when the activity is recreated. The search code and date strings below use rememberSaveable
    // and survive that.
    val page  = remember { mutableStateOf(1) }
    val selectedTabIndex = remember { mutableStateOf(0) }
    val selectedTitle = remember { mutableStateOf(ReportType.ALL) }
    // Only searchedCodeRequest is sent to getReports here. requestCodeState is only passed on to
    // the content.
    val requestCodeState = rememberSaveable { mutableStateOf("") }
    val searchedCodeRequest = rememberSaveable { mutableStateOf("") }
    val showDialog = rememberSaveable { mutableStateOf(false) }
    // Tells the picker listener which end of the range to fill: exactly "FROM" writes the
    // from-date pair, and any other value, including the initial empty string, writes the end-date
    // pair.
    val dateType = rememberSaveable { mutableStateOf("") }
    val persianFromDate = rememberSaveable { mutableStateOf("") }
    val gregorianFromDate = rememberSaveable { mutableStateOf("") }
    val persianEndDate = rememberSaveable { mutableStateOf("") }
    val gregorianEndDate = rememberSaveable { mutableStateOf("") }

    // The builder chain runs in the composable body rather than inside remember, so each
    // recomposition builds a new dialog. The picked values still persist because the listener
    // writes them into the saveable states above.
    val dialog =
        PersianDatePickerDialog(context)
            .setPositiveButtonString(GeneralUtils.getAppString(R.string.str_verify))
            .setNegativeButton(GeneralUtils.getAppString(R.string.close))
            .setTodayButton(GeneralUtils.getAppString(R.string.today))
            .setAllButtonsTextSize(18)
            .setTodayButtonVisible(true)
            .setMinYear(1400)
            .setInitDate(-1, -2, -3)
            .setTitleType(2)
            .setActionTextColor(context.getColor(R.color.primary_color))
            .setTypeFace(ResourcesCompat.getFont(context, R.font.dana_fa_num_medium)!!)
            .setShowInBottomSheet(true)
            .setListener(object : PersianPickerListener {
                override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                    // Components are joined without zero padding. A Persian year Y, month 3, day 9
                    // becomes "Y/3/9".
                    if (dateType.value == "FROM") {
                        persianFromDate.value =
                            persianPickerDate.persianYear.toString() +
                                    "/" + persianPickerDate.persianMonth.toString() +
                                    "/" + persianPickerDate.persianDay.toString()

                        // The Gregorian form uses dashes, so Gregorian month 3, day 9 of year Y
                        // becomes "Y-3-9". Only these Gregorian strings are sent to getReports;
                        // the Persian ones are passed to the content alongside them.
                        gregorianFromDate.value =
                            persianPickerDate.gregorianYear.toString() +
                                    "-" + persianPickerDate.gregorianMonth.toString() +
                                    "-" + persianPickerDate.gregorianDay.toString()
                    } else {
                        persianEndDate.value =
                            persianPickerDate.persianYear.toString() +
                                    "/" + persianPickerDate.persianMonth.toString() +
                                    "/" + persianPickerDate.persianDay.toString()

                        gregorianEndDate.value =
                            persianPickerDate.gregorianYear.toString() +
                                    "-" + persianPickerDate.gregorianMonth.toString() +
                                    "-" + persianPickerDate.gregorianDay.toString()
                    }
                }

                // Dismissing the picker leaves both date pairs as they were.
                override fun onDismissed() {}

            })

    // The Unit key runs this once when the screen enters composition, not on recomposition. The
    // first load therefore uses page 1, type ALL, and whatever search code and dates were
    // restored.
    LaunchedEffect(Unit){
        // getReports launches its own coroutine and returns at once, so getReportTypeList starts
        // without waiting for the report request.
        getReports(coroutineScope, model, page, selectedTitle, searchedCodeRequest, gregorianFromDate, gregorianEndDate)
        model.getReportTypeList()
    }

    // The snackbar host slot is given an empty lambda.
    Scaffold(
        snackbarHost = {

        },
        content = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // Providing Rtl here mirrors every start/end padding and Row order in the content,
                // whatever the device locale is.
                ServiceReportListContent(
                    listState, reportTypeList, selectedTabIndex, reportList, showDialog,
                    navController, context, requestCodeState, model, page,
                    searchedCodeRequest, coroutineScope, selectedTitle, gregorianFromDate,
                    gregorianEndDate, dateType, dialog, persianEndDate, persianFromDate)
            }
        }
    )
}

/**
 * Reads each state's value at the moment of the call, not when the coroutine runs later, and sends
 * the enum's raw value for the type. The launched job belongs to the caller's scope; with
 * rememberCoroutineScope it is cancelled when the screen leaves composition.
 */
internal fun getReports(
    coroutineScope: CoroutineScope,
    viewModel: ServiceReportListViewModel,
    page: MutableState<Int>,
    selectedTitle: MutableState<ReportType>,
    searchedCodeRequest: MutableState<String>,
    gregorianFromDate: MutableState<String>,
    gregorianEndDate: MutableState<String>
) {
    coroutineScope.launch {
        viewModel.getReports(page.value, selectedTitle.value.value,
            searchedCodeRequest.value, gregorianFromDate.value,
            gregorianEndDate.value
        )
    }
}

/**
 * Each card has four blocks separated by two dividers: date and tracking code; vehicle and
 * category; price and status; then the source address and an optional destination address.
 */
@Composable
internal fun ReportItem(
    model: ServiceReportListViewModel,
    page: MutableState<Int>,
    navController: NavController,
    request: ReportServiceRequest
){
    Column(
        Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
            .fillMaxWidth()
            .background(
                colorResource(R.color.white), RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 12.dp, vertical = 12.dp)
    ) {
        Row {
            // created_at is converted to a Jalali string before display. ContentOrLtr keeps a
            // digit-led string left-to-right inside the RTL layout.
            Text(
                GeneralUtils.convertTimestampToJalali(request.created_at),
                modifier = Modifier
                    .background(
                        colorResource(R.color.car_tag_background), RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                textAlign = TextAlign.Center,
                style = TextStyleGrayBook().copy(
                    color = colorResource(R.color.grey_color_75),
                    fontSize = 12.sp,
                    textDirection = TextDirection.ContentOrLtr
                )
            )
            Spacer(modifier = Modifier.weight(1f))
            // The interaction source is remembered per item, and indication is null, so tapping
            // the tracking code shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    // A null or empty invoice list makes the tap do nothing. Otherwise the
                    // ViewModel data is cleared and page is reset to 1 before navigating. For
                    // example, tracking code "AB12" navigates to "finalBillScreen/AB12/1".
                    if ((request.invoice?.size ?: 0) > 0) {
                        model.clearData()
                        page.value = 1
                        navController.navigate("finalBillScreen/${request.tracking_code}/1")
                    }
                },
            ) {
                Text(
                    request.tracking_code ?: "",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = TextStyleGrayMediume().copy(
                        color = colorResource(R.color.primary_color)
                    )
                )
                // The downward arrow is rotated 90 degrees to point sideways next to the code.
                SetIcon(
                    Modifier
                        .padding(start = 8.dp)
                        .rotate(90f)
                        .align(Alignment.CenterVertically)
                        .size(16.dp),
                    painter = R.drawable.ic_arrow_bottom,
                    tint = colorResource(R.color.primary_color)
                )
            }
        }
        Divider(
            Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth().height(1.dp)
                .background(
                    colorResource(R.color.invoice_divider)
                )
        )
        Row {
            SetIcon(
                Modifier.padding(end = 8.dp).size(16.dp),
                painter = R.drawable.ic_car,
                tint = colorResource(R.color.darker_gray_color)
            )
            Text(
                request.vehicle_details ?: "",
                textAlign = TextAlign.Center,
                style = TextStyleGrayBook().copy(
                    color = colorResource(R.color.blue_30), fontSize = 12.sp
                )
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                request.service_category?.title ?: "",
                textAlign = TextAlign.Center,
                style = TextStyleGrayMediume().copy(
                    color = colorResource(R.color.primary_color), fontSize = 12.sp
                )
            )
        }

        Row(
            modifier = Modifier.padding(top = 14.dp)
        ) {
            SetIcon(
                Modifier.padding(end = 8.dp).size(16.dp),
                painter = R.drawable.ic_receipt,
                tint = colorResource(R.color.darker_gray_color)
            )
            // Only the first invoice's total_price is shown. If formatWithCommas returns null, an
            // empty string is shown instead.
            request.invoice?.let {
                if (it.isNotEmpty()) {
                    Text(
                        GeneralUtils.formatWithCommas(it[0].total_price) ?: "",
                        textAlign = TextAlign.Center,
                        style = TextStyleGrayBook().copy(
                            color = colorResource(R.color.grey_color_61)
                        )
                    )
                }
            }
            // The toman label is drawn even when there is no invoice, so an item without an
            // invoice shows only the unit.
            Text(stringResource(R.string.toman),
                modifier = Modifier.padding(start = 2.dp).align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = TextStyleGrayBook().copy(
                    color = colorResource(R.color.grey_color_75),
                    fontSize = 10.sp
                )
            )

            Spacer(modifier = Modifier.weight(1f))
            // The status colour is green only when status equals COMPLETED's raw value. Every
            // other status, null included, is shown in red.
            Text(
                request.status_label ?: "",
                textAlign = TextAlign.Center,
                style = TextStyleGrayMediume().copy(
                    color = colorResource(
                        if (request.status == ReportType.COMPLETED.value) R.color.green66 else
                            R.color.red50
                    ),
                    fontSize = 12.sp
                )
            )
        }
        Divider(
            Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth().height(1.dp)
                .background(
                    colorResource(R.color.invoice_divider)
                )
        )
        Row {
            SetIcon(
                Modifier.padding(end = 8.dp).size(12.dp),
                painter = R.drawable.ic_source,
                tint = Color.Unspecified
            )
            // The first coordinate is shown as the source address; a null or empty list shows none.
            Text(
                request.coordinates?.firstOrNull()?.address ?: "",
                textAlign = TextAlign.Start,
                style = TextStyleGrayBook().copy(color = colorResource(R.color.grey_color_75))
            )
        }
        // The destination row appears only when there are at least two coordinates. Index 1 is
        // taken as the destination, and any coordinates after it are not shown.
        if ((request.coordinates?.size ?: 0) > 1) {
            Row(
                modifier = Modifier.padding(top = 8.dp),
            ) {
                SetIcon(
                    Modifier.padding(end = 8.dp).size(12.dp),
                    painter = R.drawable.ic_destination,
                    tint = Color.Unspecified
                )
                Text(
                    request.coordinates?.get(1)?.address ?: "",
                    textAlign = TextAlign.Start,
                    style = TextStyleGrayBook().copy(color = colorResource(R.color.grey_color_75))
                )
            }
        }
    }
}
