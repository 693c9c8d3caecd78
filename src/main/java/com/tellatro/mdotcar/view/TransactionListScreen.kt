/*
 * Renders a right-to-left list of financial transactions, with tabs that filter by transaction
 * type, a tracking-code search box and a date-range dialog backed by a Persian date picker.
 * TransactionListScreen owns the screen's state and passes it down as MutableState objects. That
 * state covers the page number, the selected tab and type, the search word and the date strings.
 * The content composables and helpers change that state and call getTransactions, which reads
 * every current value and asks the view model to reload. Each date is held twice: a Persian string
 * for display and a Gregorian string that goes into the request. The view model's transactionList
 * and isLoading values drive the list and its empty notice, and TransactionItem draws one row.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.res.ResourcesCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.LoadState
import com.tellatro.mdotcar.data.enumClass.TransactionReason
import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.remote.response.Transaction
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.viewmodel.TransactionListViewModel
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import kotlinx.coroutines.CoroutineScope

/**
 * Creates and owns every piece of screen state, builds the date picker and starts the first load.
 * The rest of the screen only reads and writes the state objects created here.
 */
@Composable
fun TransactionListScreen(
    navController: NavController,
    model: TransactionListViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val data = model.transactionList.collectAsState()
    val transactionData = model.transactionTypeList.collectAsState()
    val listState = rememberLazyListState()
    // page, selectedTabIndex and title use plain remember, so they go back to 1, 0 and ALL when
    // the activity is recreated. The search and date strings below use rememberSaveable and keep
    // their values.
    val page = remember { mutableStateOf(1) }
    val selectedTabIndex = remember { mutableStateOf(0) }

    val title = remember {
        mutableStateOf(TransactionType.ALL)
    }
    val requestCodeState = rememberSaveable { mutableStateOf("") }
    val searchWord = rememberSaveable { mutableStateOf("") }

    val showDialog = rememberSaveable { mutableStateOf(false) }
    val dateType = rememberSaveable { mutableStateOf("") }
    val startDatePersian = rememberSaveable { mutableStateOf("") }
    val startDateGregorian = rememberSaveable { mutableStateOf("") }
    val endDatePersian = rememberSaveable { mutableStateOf("") }
    val endDateGregorian = rememberSaveable { mutableStateOf("") }


    // The picker never writes to the screen directly; its listener fills the date states chosen by
    // dateType. Because getFont is followed by !!, a null font from ResourcesCompat throws here
    // while the screen composes.
    val datepicker =
        PersianDatePickerDialog(context).setPositiveButtonString(GeneralUtils.getAppString(R.string.str_verify))
            .setNegativeButton(GeneralUtils.getAppString(R.string.close))
            .setTodayButton(GeneralUtils.getAppString(R.string.today)).setAllButtonsTextSize(18)
            .setTodayButtonVisible(true).setMinYear(1400).setInitDate(-1, -2, -3).setTitleType(2)
            .setActionTextColor(context.getColor(R.color.primary_color))
            .setTypeFace(ResourcesCompat.getFont(context, R.font.dana_fa_num_medium)!!)
            .setShowInBottomSheet(true).setListener(object : PersianPickerListener {
                override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                    // Only the exact value "FROM" targets the start pair. Any other dateType,
                    // including an empty one, writes the end dates.
                    if (dateType.value == "FROM") {
                        // Parts are joined without zero padding: month 7 and day 5 give a string
                        // ending in "/7/5", and the Gregorian form uses "-" in the same way.
                        startDatePersian.value =
                            "${persianPickerDate.persianYear}/${persianPickerDate.persianMonth}/${persianPickerDate.persianDay}"
                        startDateGregorian.value =
                            "${persianPickerDate.gregorianYear}-${persianPickerDate.gregorianMonth}-${persianPickerDate.gregorianDay}"
                    } else {
                        endDatePersian.value =
                            "${persianPickerDate.persianYear}/${persianPickerDate.persianMonth}/${persianPickerDate.persianDay}"
                        endDateGregorian.value =
                            "${persianPickerDate.gregorianYear}-${persianPickerDate.gregorianMonth}-${persianPickerDate.gregorianDay}"
                    }
                }
                // Dismissing the picker leaves both date pairs as they were.
                override fun onDismissed() {}
            })


    // Keyed on Unit, so this runs once each time the screen enters composition. It loads with page
    // 1, type ALL and any search word or dates restored by rememberSaveable, then requests the
    // type list that feeds the tabs.
    LaunchedEffect(Unit) {
        getTransactions(model, page, title, searchWord, startDateGregorian, endDateGregorian)
        model.getTransactionTypeList()
    }

    Scaffold(snackbarHost = {}) {
        // Forces right-to-left layout for the whole screen, whatever the device locale, so Start
        // and padding(start) resolve to the right side.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            TransactionListScreenContent(
                listState,
                transactionData,
                selectedTabIndex,
                data,
                showDialog,
                navController,
                context,
                requestCodeState,
                model,
                page,
                searchWord,
                title,
                startDateGregorian,
                endDateGregorian,
                coroutineScope,
                dateType,
                datepicker,
                endDatePersian,
                startDatePersian
            )
        }
    }
}

/**
 * Holds no state of its own; every value it shows or changes arrives as a parameter from
 * TransactionListScreen. It lays out the title, the tabs, the search row, the empty notice and the
 * list, with the date dialog drawn over them when requested.
 */
@Composable
private fun TransactionListScreenContent(
    listState: LazyListState,
    transactionData: State<List<TransactionReason>>,
    selectedTabIndex: MutableState<Int>,
    data: State<List<Transaction>>,
    showDialog: MutableState<Boolean>,
    navController: NavController,
    context: Context,
    requestCodeState: MutableState<String>,
    model: TransactionListViewModel,
    page: MutableState<Int>,
    searchWord: MutableState<String>,
    title: MutableState<TransactionType>,
    startDateGregorian: MutableState<String>,
    endDateGregorian: MutableState<String>,
    coroutineScope: CoroutineScope,
    dateType: MutableState<String>,
    datepicker: PersianDatePickerDialog,
    endDatePersian: MutableState<String>,
    startDatePersian: MutableState<String>
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            text = stringResource(R.string.financial_transactions),
            modifier = Modifier.padding(16.dp),
            style = TextStylePrimaryMediume()
        )
        // indicator is empty and the divider comes from TransactionListScreenComposables, so no
        // underline is drawn under the selected tab. TransactionTypeTabsContent returns a
        // composable lambda, which the trailing () invokes inside tabs.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex.value,
            backgroundColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = {},
            divider = TransactionListScreenComposables.noDivider,
            tabs = {
                TransactionTypeTabsContent(
                    transactionData, selectedTabIndex, coroutineScope, title, model, page, listState,
                    searchWord, startDateGregorian, endDateGregorian
                )()
            }
        )
        // The typed code is searched only when the search icon is tapped.
        Row(
            modifier = Modifier.padding(16.dp).height(50.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field edits requestCodeState, not searchWord. ReloadTransactionsAction gets
            // both, and the list only follows the text once the search icon is tapped.
            CustomBasicTextField(
                modifier = Modifier.weight(1f),
                state = requestCodeState,
                hintTitle = stringResource(R.string.tracking_code),
                textStyle = TextStylePrimaryBook(),
                isSingleLine = true,
                placeholderAlignment = TextAlign.Start
            )
            SetIcon(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .size(24.dp)
                    .clickable(
                        onClick = ReloadTransactionsAction(
                            model, page, searchWord, requestCodeState, title, startDateGregorian, endDateGregorian
                        )
                    ),
                painter = R.drawable.ic_search,
                contentDescription = stringResource(R.string.tracking_code)
            )
            SetIcon(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .size(24.dp)
                    .clickable { onDateIconClick(showDialog) },
                painter = R.drawable.ic_calendar_search,
                contentDescription = stringResource(R.string.select_date)
            )
        }
        // Both conditions are needed. An empty list while a request is still running shows
        // nothing, so the notice does not flash before the first page arrives.
        if (data.value.isEmpty() && model.isLoading.value == LoadState.LoadingIsOver) {
            Text(
                text = stringResource(R.string.without_transactions_desc),
                modifier = Modifier.padding(16.dp),
                style = TextStylePrimaryBook()
            )
        }
        // The list shares listState with the tabs and gets the same page, type, search and date
        // states. Whatever the list content does, it works from the filters the rest of the screen
        // set.
        LazyColumn(
            state = listState,
            content = TransactionListLazyColumnContent(
                data, listState, model, page, navController, title, searchWord, startDateGregorian, endDateGregorian
            )
        )
    }
    // The date card shows only while showDialog is true. Tapping outside the dialog sets it to
    // false, the same as onClearDateClick does.
    if (showDialog.value) {
        Dialog(onDismissRequest = { showDialog.value = false }) {
            TransactionListDateFilterCard(
                showDialog, dateType, datepicker, endDatePersian, endDateGregorian, startDatePersian,
                startDateGregorian, coroutineScope, model, page, title, searchWord
            )
        }
    }
}

// The date icon opens the date panel, and the panel's close icon shuts it.
internal fun onDateIconClick(showDialog: MutableState<Boolean>) {
    showDialog.value = !showDialog.value
}

/**
 * Unlike onDateIconClick, which toggles, this always sets false, so calling it when the dialog is
 * already closed changes nothing.
 */
internal fun onClearDateClick(showDialog: MutableState<Boolean>) {
    showDialog.value = false
}

/**
 * Places the start and end fields side by side with equal weight. Each field gets its Persian
 * state to display, and its clear action gets both the Persian and the Gregorian state, so the
 * shown text and the request value are cleared together.
 */
@Composable
internal fun DateRangeFields(
    dateType: MutableState<String>,
    picker: PersianDatePickerDialog,
    persianEndDate: MutableState<String>,
    gregorianEndDate: MutableState<String>,
    persianFromDate: MutableState<String>,
    gregorianFromDate: MutableState<String>
) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        DateField(
            R.string.from_date, persianFromDate, StartDateBorderDrawer(persianFromDate),
            ShowStartDatePickerAction(dateType, picker), ClearStartDateAction(persianFromDate, gregorianFromDate)
        )
        DateField(
            R.string.end_date, persianEndDate, EndDateBorderDrawer(persianEndDate),
            ShowEndDatePickerAction(dateType, picker), ClearEndDateAction(persianEndDate, gregorianEndDate)
        )
    }
}

// Shows the picked Persian date, or the field's title while none is picked.
@Composable
private fun RowScope.DateField(
    title: Int,
    persianDate: MutableState<String>,
    border: (DrawScope) -> Unit,
    onOpen: () -> Unit,
    onClear: () -> Unit
) {
    // drawBehind comes before clickable and padding, so the border lambda paints across the full
    // 44dp field. The whole row, not just the icon, opens the picker.
    Row(
        modifier = Modifier
            .weight(1f)
            .height(44.dp)
            .drawBehind(border)
            .clickable(onClick = onOpen)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SetIcon(modifier = Modifier.size(18.dp), painter = R.drawable.ic_calendar_search)
        Text(
            text = persianDate.value.ifEmpty { stringResource(title) },
            modifier = Modifier.weight(1f).padding(horizontal = 6.dp),
            style = TextStylePrimaryBook().copy(fontSize = 12.sp, color = colorResource(R.color.grey_color_75))
        )
        // The clear icon exists only once a date is picked. Its own clickable sits inside the
        // row's clickable, so tapping it clears the date instead of opening the picker.
        if (persianDate.value.isNotEmpty()) {
            SetIcon(modifier = Modifier.size(16.dp).clickable(onClick = onClear), painter = R.drawable.ic_close)
        }
    }
}

/**
 * Reads every state at call time, so a change made just before the call is included in the
 * request. Unset filters are sent as the empty strings they hold.
 */
internal fun getTransactions(
    viewModel: TransactionListViewModel,
    page: MutableState<Int>,
    selectedTitle: MutableState<TransactionType>,
    searchedCodeRequest: MutableState<String>,
    gregorianFromDate: MutableState<String>,
    gregorianEndDate: MutableState<String>
) {
    // selectedTitle.value.value is the enum's own string value, which the request sends in place
    // of the enum name.
    viewModel.getTransactions(
        page.value,
        selectedTitle.value.value,
        searchedCodeRequest.value,
        gregorianFromDate.value,
        gregorianEndDate.value
    )

}

/**
 * model and page are nullable. When they are null, tapping a bill reference only navigates: the ?.
 * calls skip clearing data and resetting the page.
 */
@Composable
internal fun TransactionItem(
    model: TransactionListViewModel?,
    page: MutableState<Int>?,
    navController: NavController,
    transaction: Transaction
) {
    // Only SYSTEM_COMMISSION and MANUAL_DISCHARGE_WALLET get the export icon. The middle branch
    // and the final else both give ic_import, so any other reason, known or not, shows the import
    // icon.
    val icon =
        if (transaction.transaction_reason == TransactionType.SYSTEM_COMMISSION.value || transaction.transaction_reason == TransactionType.MANUAL_DISCHARGE_WALLET.value)
            R.drawable.ic_export
        else if (transaction.transaction_reason == TransactionType.INVOICE_SETTLEMENT.value || transaction.transaction_reason == TransactionType.CHARGE_WALLET.value || transaction.transaction_reason == TransactionType.REFUND.value || transaction.transaction_reason == TransactionType.MANUAL_CHARGE_WALLET.value)
            R.drawable.ic_import
        else
            R.drawable.ic_import
    Column(
        modifier = Modifier
            .padding(16.dp, 6.dp)
            .background(colorResource(R.color.white), RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            Alignment.Top
        ) {
            SetIcon(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
                painter = icon
            )

            Text(
                text = transaction.transaction_reason_label,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .align(Alignment.CenterVertically),
                style = TextStylePrimaryBook().copy(color = colorResource(R.color.grey_color_75))
            )

            Spacer(modifier = Modifier.weight(1f))

            // The minus sign is stripped before parsing, so "-250000" and "250000" both pass
            // 250000 to formatWithCommas, and direction is shown only by the icon. An amount with
            // a decimal point or other non-digit text makes toLong throw.
            Text(
                text = GeneralUtils.formatWithCommas(transaction.amount.replace("-","").toLong()),
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                style = TextStylePrimaryMediume().copy(color = colorResource(R.color.grey_color_75))
            )

            Text(
                text = stringResource(id = R.string.toman),
                modifier = Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterVertically),
                style = TextStylePrimaryBook().copy(
                    fontSize = 10.sp,
                    color = colorResource(R.color.grey_color_61)
                )
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = GeneralUtils.convertToPersianDateTime(transaction.transaction_date),
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                style = TextStylePrimaryBook().copy(
                    fontSize = 12.sp,
                    color = colorResource(R.color.darker_gray_color)
                )
            )
            Spacer(modifier = Modifier.weight(1f))

            // A null or empty reference leaves the right side of the date row blank.
            transaction.reference_value?.let { reference ->
                if (reference.isNotEmpty()) {
                    // References that do not start with "EM" are shown as plain text with a
                    // tracking-code label. References that start with "EM" become a tappable chip
                    // that opens a bill screen.
                    if (!reference.startsWith("EM")) {
                        Text(
                            text = stringResource(id = R.string.tracking_code),
                            style = TextStylePrimaryMediume().copy(
                                fontSize = 10.sp,
                                color = colorResource(R.color.darker_gray_color)
                            )
                        )
                        Text(
                            text = reference,
                            modifier = Modifier.padding(start = 4.dp),
                            style = TextStylePrimaryBook().copy(
                                fontSize = 12.sp,
                                color = colorResource(R.color.black_text_color)
                            )
                        )
                    } else {

                        // The remember call sits inside this branch, so it holds its source only
                        // while the reference keeps the "EM" prefix. Together with indication =
                        // null, no ripple is drawn on tap.
                        val interactionSource = remember {
                            MutableInteractionSource()
                        }
                        Text(
                            text = reference,
                            modifier = Modifier
                                .clickable(
                                    indication = null,
                                    interactionSource = interactionSource
                                ) {
                                    // The list data is cleared and the page set back to 1 before
                                    // navigating away. The route is built from reference_value
                                    // with a fixed trailing segment of 1.
                                    model?.clearData()
                                    page?.value = 1
                                    navController.navigate("finalBillScreen/${transaction.reference_value}/1")
                                }
                                .background(
                                    colorResource(R.color.reference_background_color),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .padding(horizontal = 12.dp, vertical = 4.dp),
                            style = TextStylePrimaryBook().copy(
                                fontSize = 12.sp,
                                color = colorResource(R.color.recent_transaction_color)
                            )
                        )
                    }
                }
            }
        }
    }
}
