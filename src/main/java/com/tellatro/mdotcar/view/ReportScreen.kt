/*
 * Builds a report screen with three parts: a weekly line chart of service totals drawn with
 * MPAndroidChart inside Compose, a link to the full service list, and one card per report. When
 * the screen enters composition, a LaunchedEffect starts two coroutines that collect the view
 * model's report and statistics flows into remembered states. The LazyColumn and the chart's
 * update block read those states, so each accepted response redraws the affected part. The chart
 * view is configured once by configureChartAppearance and refilled by generateLineData. Its x-axis
 * labels come from getDayOfWeek, which maps a point's index to the converted date of the same
 * weekly entry.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.remote.response.ReportResponse
import com.tellatro.mdotcar.remote.response.StatisticsResponse
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.viewmodel.ReportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All screen state lives in remember blocks, so it survives recomposition. It is rebuilt, and both
 * requests are sent again, whenever this composable leaves composition and comes back.
 */
@Composable
fun ReportScreen(navController: NavController, model: ReportViewModel = hiltViewModel()) {

    val context = LocalContext.current
    // This scope is tied to the composition, so both collectors launched into it are cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Stays null until the first successful report response; the LazyColumn treats null as an
    // empty list.
    val reportResponse = remember { mutableStateOf<ReportResponse?>(null) }
    // Holds the inner statistics payload, which is unwrapped twice in getChartData.
    val statisticsResponse = remember { mutableStateOf<StatisticsResponse?>(null) }

    // Remembered so the scroll position is kept across recompositions triggered by the two states.
    val listState = rememberLazyListState()

    val customViewVisible = remember { mutableStateOf(false) }
    val customViewX = remember { mutableStateOf(0f) }
    val customViewY = remember { mutableStateOf(0f) }

    // With the Unit key the block runs once per entry into composition. The helpers launch
    // separate coroutines in the composition scope and return at once, so the two flows are
    // collected concurrently and a slow report flow does not hold back the statistics.
    LaunchedEffect(Unit) {
        getReports(coroutineScope, model, reportResponse)
        getChartData(coroutineScope, model, statisticsResponse)
    }

    Scaffold(snackbarHost = { SnackbarHost(it) }) { _ ->
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // Inside the Rtl provider, Start means the right edge for every row and spacer below,
            // and each card mirrors its layout.
            LazyColumn(state = listState) {
                // The chart is the first list item, so it scrolls away with the reports instead of
                // staying pinned.
                item {
                    ReportChart(statisticsResponse, context)
                }
                item {
                    // The way to the full, paged list of services.
                    Text(
                        text = stringResource(R.string.all_services),
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                            .clickable { navController.navigate("ServiceReportListScreen") },
                        style = TextStyleGrayMediume().copy(color = colorResource(id = R.color.primary_color))
                    )
                }
                // A null response or null data list renders only the chart and the link above.
                items(reportResponse.value?.data ?: emptyList()) { report ->
                    ReportItem(navController, report)
                }
            }
        }
    }
}

/**
 * Collection keeps going until the flow completes or the composition scope is cancelled, and each
 * emitted response is checked on its own.
 */
private fun getReports(
    coroutineScope: CoroutineScope,
    model: ReportViewModel,
    reportResponse: MutableState<ReportResponse?>
) {
    coroutineScope.launch {
        // Only a 200 replaces the state. Other responses keep the previous report list, which is
        // null before the first success.
        model.getReports().collect { response ->
            if (response.statusCode == 200) {
                // For example, a 200 followed by a 500 leaves the list from the 200 on screen.
                reportResponse.value = response.data
            }
        }
    }
}

/**
 * Like getReports, only a 200 is applied, but the value stored is response.data?.data. A 200 whose
 * outer or inner data is null therefore resets the state to null, and the chart becomes empty.
 */
private fun getChartData(
    coroutineScope: CoroutineScope,
    model: ReportViewModel,
    statisticsResponse: MutableState<StatisticsResponse?>
) {
    coroutineScope.launch {
        model.getStatistics().collect { response ->
            if (response.statusCode == 200) {
                // Assigning here triggers the chart's update block, which reads this state.
                statisticsResponse.value = response.data?.data
            }
        }
    }
}

/**
 * Turns an x-axis position into a label. It rebuilds the full list of converted dates on every
 * call, so labels always match the current statistics.
 */
private fun getDayOfWeek(
    statisticsResponse: MutableState<StatisticsResponse?>,
    value: Float
): String {
    val days = mutableListOf<String>()
    statisticsResponse.value?.weekly_statistics?.forEach { it ->
        days.add(GeneralUtils.convertToJalaliDateForChart(it.date))
    }
    // toInt truncates, so 2.0f selects the third entry's date. For an index with no entry, such as
    // 6.0f when only five days came back, the raw float text "6.0" is shown instead.
    return days.getOrNull(value.toInt()) ?: value.toString()
}

private fun showCustomView(
    customViewX: MutableState<Float>,
    customViewY: MutableState<Float>,
    customViewVisible: MutableState<Boolean>,
    x: Float,
    y: Float
) {
    customViewX.value = x
    customViewY.value = y
    customViewVisible.value = true
}

private fun hideCustomView(customViewVisible: MutableState<Boolean>) {
    customViewVisible.value = false
}

/**
 * Called only once, from the AndroidView factory. Data is never set here, so this setup stays
 * fixed while generateLineData replaces the data on each update.
 */
private fun configureChartAppearance(
    context: Context,
    statisticsResponse: MutableState<StatisticsResponse?>,
    chart: LineChart
) {
    chart.description.isEnabled = false
    chart.setTouchEnabled(true)
    chart.setPinchZoom(true)
    chart.setDrawGridBackground(false)
    chart.setBackgroundColor(context.getColor(R.color.primary_color))
    chart.legend.isEnabled = false
    val yAxisLeft = chart.axisLeft
    // Pins the y-axis at zero so a week of small totals is not stretched to fill the height.
    yAxisLeft.axisMinimum = 0f
    // Totals are whole counts, so labels drop the decimal part. Together with granularity 1 this
    // avoids labels such as 0.5.
    yAxisLeft.valueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return value.toInt().toString()
        }
    }
    yAxisLeft.textColor = context.getColor(R.color.white)
    yAxisLeft.textSize = 10f
    yAxisLeft.axisLineColor = context.getColor(R.color.white)
    yAxisLeft.gridColor = context.getColor(R.color.white)
    yAxisLeft.typeface = ResourcesCompat.getFont(context, R.font.dana_fa_num_regular)
    // A step of 1 keeps the axis from producing two labels that would both truncate to the same
    // integer.
    yAxisLeft.granularity = 1f
    yAxisLeft.xOffset = 10f

    val yAxisRight = chart.axisRight
    // Only the left axis carries labels; the right one would duplicate them.
    yAxisRight.isEnabled = false

    val xAxis = chart.xAxis
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.textColor = context.getColor(R.color.white)
    xAxis.typeface = ResourcesCompat.getFont(context, R.font.dana_fa_num_regular)
    xAxis.textSize = 8f
    xAxis.setDrawGridLines(false)
    xAxis.axisLineColor = context.getColor(R.color.white)
    // Delegates to getDayOfWeek with the state object itself, not a snapshot of its value.
    xAxis.valueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return getDayOfWeek(statisticsResponse, value)
        }
    }
    // Seven labels across the fixed range 0 to 6 give one label per index.
    xAxis.labelCount = 7
    xAxis.axisMinimum = 0f
    // The range is fixed rather than derived from the data. Entries past index 6 fall outside the
    // visible axis, and missing days leave empty slots labelled by the fallback in getDayOfWeek.
    xAxis.axisMaximum = 6f
    xAxis.granularity = 1f
    xAxis.yOffset = 10f
    // Enabling granularity makes the step of 1 take effect, so zooming does not produce fractional
    // positions between days.
    xAxis.isGranularityEnabled = true
}

/**
 * Each weekly entry becomes one point: its list index is x and total_services is y. For example, a
 * second entry with 4 services gives Entry(1f, 4f). A null state or list gives an empty data set.
 */
private fun generateLineData(
    statisticsResponse: MutableState<StatisticsResponse?>,
    context: Context
): LineData {
    val values = mutableListOf<Entry>()
    statisticsResponse.value?.weekly_statistics?.forEachIndexed { index, it ->
        values.add(Entry(index.toFloat(), it.total_services.toFloat()))
    }

    // The empty label is never seen because the legend is disabled in configureChartAppearance.
    val set1 = LineDataSet(values, "").apply {
        // Cubic Bezier mode draws a smoothed curve through the points instead of straight
        // segments.
        mode = LineDataSet.Mode.CUBIC_BEZIER
        setDrawIcons(false)
        // Point values are hidden, so the y-axis labels are the only source of numbers.
        setDrawValues(false)
        lineWidth = 2f
        circleRadius = 4f
        circleHoleRadius = 2.5f
        setDrawCircleHole(true)
        color = context.getColor(R.color.yellow_color)
        setCircleColor(context.getColor(R.color.red50))
        setDrawFilled(true)
        fillColor = context.getColor(R.color.grey_color_61)
        // The fill alpha is on a 0 to 255 scale, so 100 leaves the fill under the curve partly
        // transparent.
        fillAlpha = 100
    }

    return LineData(set1)
}

/**
 * The factory runs once to create and configure the LineChart. The update block runs after it and
 * again whenever a state read inside it changes. Colors are resolved through the passed-in context
 * rather than the factory's ctx.
 */
@Composable
internal fun ReportChart(
    statisticsResponse: MutableState<StatisticsResponse?>,
    context: Context,
) {
    // Filling its parent lets the modifier's fixed height of 200 dp decide the chart's size.
    AndroidView(factory = { ctx ->
        LineChart(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The x-axis formatter reads the state each time labels are drawn, so labels follow
            // the latest value.
            configureChartAppearance(context, statisticsResponse, this)
        }
    }, update = { chart ->
        // Reads statisticsResponse, so the data is set again whenever the statistics arrive.
        chart.data = generateLineData(statisticsResponse, context)
        chart.invalidate()
    }, modifier = Modifier
        .fillMaxWidth()
        .height(200.dp)
        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp))
}

/**
 * Renders one report as a white rounded card with four sections: the date and tracking code, the
 * vehicle and category, the price and status, and the source and destination addresses. The first
 * Text dereferences report with !!, so callers must pass a non-null report.
 */
@Composable
internal fun ReportItem(
    navController: NavController,
    report: ReportServiceRequest?,
) {
    // Remembered so the same source is kept across recompositions. It is passed with a null
    // indication, so tapping the tracking code shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 12.dp, vertical = 12.dp)

    ) {

        // first row
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // created_at is shown as a Jalali date in a tag-like rounded chip.
            Text(
                text = GeneralUtils.convertTimestampToJalali(report!!.created_at),
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.car_tag_background),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(vertical = 4.dp, horizontal = 8.dp),
                textAlign = TextAlign.Center,
                style = TextStyleGrayBook().copy(
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.grey_color_75),
                    textDirection = TextDirection.ContentOrLtr,
                )
            )

            // The weighted spacer pushes the tracking code block to the far end of the row.
            Spacer(Modifier.weight(1F))

            // The whole block, text and arrow, is the tap target for opening the bill.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Navigation happens only when the report has at least one invoice; a null
                        // list counts as zero. The route carries the tracking code and a fixed
                        // trailing 1.
                        if ((report!!.invoice?.size ?: 0) > 0) {
                            navController.navigate("finalBillScreen/${report.tracking_code}/1")
                        }
                    }
            ) {
                Text(
                    text = report?.tracking_code ?: "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = TextStyleGrayMediume().copy(
                        color = colorResource(id = R.color.primary_color),
                    )
                )
                // The downward arrow is rotated 90 degrees so it points sideways, next to the
                // tracking code.
                SetIcon(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .rotate(90f)
                        .align(Alignment.CenterVertically)
                        .size(16.dp),
                    painter = R.drawable.ic_arrow_bottom,
                    tint = colorResource(id = R.color.primary_color)
                )
            }
        }

        // second row
        Divider(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(color = colorResource(id = R.color.invoice_divider))
        )
        // Same spacer pattern: vehicle details at the start, service category title at the far
        // end.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SetIcon(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp),
                painter = R.drawable.ic_car,
                tint = colorResource(id = R.color.darker_gray_color)
            )
            Text(
                text = report?.vehicle_details ?: "",
                textAlign = TextAlign.Center,
                style = TextStyleGrayBook().copy(
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.blue_30),
                )
            )
            Spacer(Modifier.weight(1F))
            Text(
                text = report?.service_category?.title ?: "",
                textAlign = TextAlign.Center,
                style = TextStyleGrayMediume().copy(
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.primary_color),
                )
            )
        }

        // third row
        Row(
            modifier = Modifier.padding(top = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SetIcon(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp),
                painter = R.drawable.ic_receipt,
                tint = colorResource(id = R.color.darker_gray_color)
            )
            // The amount is shown only when at least one invoice exists, and only the first
            // invoice's total_price is used. The currency label below is shown either way.
            if ((report?.invoice?.size ?: 0) > 0) {
                Text(
                    text = report?.invoice?.get(0)?.let { GeneralUtils.formatWithCommas(it.total_price) } ?: "",
                    textAlign = TextAlign.Center,
                    style = TextStyleGrayBook().copy(
                        color = colorResource(id = R.color.grey_color_61),
                    )
                )
            }
            // Vertically centered so the smaller 10 sp currency text lines up with the amount.
            Text(
                text = stringResource(R.string.toman),
                modifier = Modifier
                    .padding(start = 2.dp)
                    .align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = TextStyleGrayBook().copy(
                    fontSize = 10.sp,
                    color = colorResource(id = R.color.grey_color_75),
                )
            )
            // Pushes the status label to the far end of the price row.
            Spacer(Modifier.weight(1F))
            // Green is used only when status equals ReportType.COMPLETED.value. Any other status,
            // including null, is shown in red.
            Text(
                text = report?.status_label ?: "",
                textAlign = TextAlign.Center,
                style = TextStyleGrayMediume().copy(
                    fontSize = 12.sp,
                    color = colorResource(id = if (report?.status == ReportType.COMPLETED.value) R.color.green66 else R.color.red50),
                )
            )
        }

        // source row
        Divider(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(color = colorResource(id = R.color.invoice_divider))
        )
        // The source row is always shown, even when its address text is empty.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SetIcon(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(12.dp),
                painter = R.drawable.ic_source,
                tint = Color.Unspecified
            )
            // The first coordinate is the source. A null or empty list gives an empty string.
            Text(
                text = report?.coordinates?.firstOrNull()?.address ?: "",
                textAlign = TextAlign.Start,
                style = TextStyleGrayBook().copy(
                    color = colorResource(id = R.color.grey_color_75),
                )
            )
        }

        // destination row
        if ((report?.coordinates?.size ?: 0) > 1) {
            // The destination row appears only when a second coordinate exists; a null list
            // counts as zero.
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(12.dp),
                    painter = R.drawable.ic_destination,
                    tint = Color.Unspecified
                )
                // get(1) cannot fail here because the enclosing check requires at least two
                // coordinates.
                Text(
                    text = report?.coordinates?.get(1)?.address ?: "",
                    textAlign = TextAlign.Start,
                    style = TextStyleGrayBook().copy(
                        color = colorResource(id = R.color.grey_color_75),
                    )
                )
            }
        }
    }
}
