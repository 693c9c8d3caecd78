/*
 * Drives the report screen and the full service report list through Compose semantics and
 * Robolectric shadows, using the AppTest helpers such as launch, pass, waitFor, click and shows.
 * Each test seeds one expert with services of the given statuses through expertWithServices, which
 * returns their tracking codes in the same order, then opens the reports tab with openReports.
 * From there it checks the chart data read from the charting library's LineChart view, the latest
 * services, the status, code and date filters of the full list, and the bill screen a code leads
 * to. Polling helpers retry against a 15-second wall-clock deadline and advance the app with pass
 * between tries, because the bottom bar and list pages appear asynchronously.
 */
package com.tellatro.mdotcar

import android.app.AlertDialog
import android.icu.util.Calendar
import android.icu.util.ULocale
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs 23-24: the report screen (weekly chart, latest services) and the full service report list. */
class ReportTest : AppTest() {

    /**
     * Launches the app, waits until at least three selectable nodes exist, and treats the third
     * one (index 2) as the reports tab; if 15 seconds pass first, the check fails and lists the
     * texts on screen.
     */
    private fun openReports() {
        launch()
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodes(isSelectable()).fetchSemanticsNodes().size < 3) {
            check(System.currentTimeMillis() < end) { "no bottom bar; the screen shows ${texts()}" }
            pass(100)
        }
        compose.onAllNodes(isSelectable())[2].performClick()
    }

    /** Scrolls the list to [index] once the list has that many items (a page may still be on its way). */
    private fun scrollTo(index: Int) {
        val end = System.currentTimeMillis() + 15_000
        // performScrollToIndex throws while no scrollable list exists or the list has too few
        // items, so runCatching turns each failure into another 100 ms pass until the page
        // arrives.
        while (runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToIndex(index) }.isFailure) {
            check(System.currentTimeMillis() < end) { "the list never reached item $index" }
            pass(100)
        }
    }

    /**
     * Leaves out text fields, so a code typed into the search box is not mistaken for that code
     * being listed; after typing codes[7], hasText alone would match the field itself.
     */
    private fun listed(code: String) = compose.onAllNodes(hasText(code) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()

    /**
     * Depth-first search of the view tree that returns the first LineChart it meets, or null when
     * no branch holds one.
     */
    private fun chart(view: View): LineChart? = view as? LineChart
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { chart(g.getChildAt(it)) } }

    /** Picks the day [daysAgo] days before today in the Persian date picker opened by [field]; returns its text. */
    private fun pickDate(field: String, daysAgo: Int, index: Int = 0): String {
        // index chooses among several nodes with the same text, and the click opens the dialog
        // that getLatestAlertDialog returns below.
        compose.onAllNodes(hasText(field))[index].performClick()
        pass(100)
        // The wall clock, as the picker reads it (Robolectric's clock runs inside the framework's ICU).
        val day = Calendar.getInstance(ULocale("fa_IR@calendar=persian"))
            .apply { timeInMillis = System.currentTimeMillis(); add(Calendar.DAY_OF_MONTH, -daysAgo) }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Collects every NumberPicker in view-tree order; the destructuring below needs the first
        // three to be year, month and day in that order.
        fun pickers(v: View): List<NumberPicker> = if (v is NumberPicker) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pickers(g.getChildAt(it)) } }.orEmpty()
        val (y, m, d) = pickers(dialog.window!!.decorView)
        y.value = day.get(Calendar.YEAR)
        // ICU months count from zero while the picker counts from one, so the first Persian month
        // is 0 in Calendar and 1 in the picker.
        m.value = day.get(Calendar.MONTH) + 1
        d.value = day.get(Calendar.DAY_OF_MONTH)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        pass(100)
        // Returns the date without zero padding, e.g. a year, month 3 and day 5 become "year/3/5";
        // a test passes this text back as [field] to reopen the same field.
        return "${y.value}/${m.value}/${d.value}"
    }

    @Test
    fun reportsShowTheWeeklyChartAndTheLatestFourServicesAndLeadToTheFullList() {
        // Five services, three of them "done", with codes in the same order as the statuses.
        val codes = expertWithServices("09120000101", listOf("done", "done", "expert", "done", "client"))
        openReports()
        // The newest code showing means the report data has loaded.
        waitFor(codes[4])
        pass(500)
        var data: LineData? = null
        scenario!!.onActivity { data = chart(it.window.decorView)!!.data }
        val entries = data!!.dataSets[0].entries
        // Seven daily points ending today; only the last holds 3, which equals the number of
        // "done" entries among the five seeded services.
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, 0f, 3f), entries.map { it.y })
        assertEquals(listOf(0f, 1f, 2f, 3f, 4f, 5f, 6f), entries.map { it.x })
        val list = compose.onNode(hasScrollToIndexAction())
        // The latest four are codes 1 to 4; scrolling to each fails if one is missing.
        codes.drop(1).forEach { list.performScrollToNode(hasText(it)) }
        // Once the list has scrolled to index 5, codes[0], the oldest, is still not shown, so only
        // four services are listed.
        list.performScrollToIndex(5)
        assertFalse(shows(codes[0]))
        list.performScrollToIndex(1)
        click(string(R.string.all_services))
        waitFor(string(R.string.all))
        // The "all" filter and this status label together show that the full list screen opened.
        waitFor("لغو توسط پشتیبانی")
    }

    @Test
    fun serviceReportListFiltersByStatusCodeAndDatesAndPagesToTheEnd() {
        // Sixteen services; indices 1, 5, 9 and 13 (remainder 1 on division by 4) get "expert",
        // all the others "done".
        val codes = expertWithServices("09120000102", List(16) { if (it % 4 == 1) "expert" else "done" })
        openReports()
        click(string(R.string.all_services))
        waitFor(codes[15])
        // Scrolling to the last rows asks for the next page; codes[0], the oldest, appears only
        // once that page has loaded.
        scrollTo(14)
        scrollTo(15)
        waitFor(codes[0])

        // Filters by this status, so the newest match is codes[13] and the "done" codes[15] drops
        // out.
        compose.onAllNodes(hasText("لغو توسط کارشناس"))[0].performClick()
        waitFor(codes[13])
        assertFalse(shows(codes[15]))
        compose.onAllNodes(hasText(string(R.string.all)))[0].performClick()
        waitFor(codes[15])

        // Types a code into the search field and submits it through the icon found by its content
        // description.
        compose.onNode(hasSetTextAction()).performTextInput(codes[7])
        compose.onNodeWithContentDescription(string(R.string.tracking_code)).performClick()
        pass(1000)
        assertTrue(listed(codes[7]))
        assertFalse(listed(codes[15]))

        compose.onNodeWithContentDescription(string(R.string.select_date)).performClick()
        // The range runs from yesterday to today, so codes[7], created during this test, stays
        // listed.
        pickDate(string(R.string.from_date), 1)
        val today = pickDate(string(R.string.end_date), 0)
        click(string(R.string.apply))
        pass(1000)
        assertTrue(listed(codes[7]))
        compose.onNodeWithContentDescription(string(R.string.select_date)).performClick()
        // The end-date field now shows today's text; setting it to yesterday ends the range before
        // codes[7] was created, so the code disappears.
        pickDate(today, 1)
        click(string(R.string.apply))
        pass(1000)
        assertFalse(listed(codes[7]))
    }

    @Test
    fun aServiceWithoutPlacesShowsInTheReportsAndTheFullList() {
        // origin = null seeds a service that has no places.
        val code = expertWithServices("09120000104", listOf("client"), origin = null).single()
        openReports()
        waitFor(code)
        click(string(R.string.all_services))
        waitUntil { listed(code) }
    }

    @Test
    fun aServiceWithoutABillStaysOnTheReportsWhenItsCodeIsTapped() {
        // An empty item list seeds a service that has no bill.
        val code = expertWithServices("09120000105", listOf("client"), items = emptyList()).single()
        openReports()
        click(code)
        pass(500)
        // The "all services" button still showing means the tap did not leave the reports.
        assertTrue(shows(string(R.string.all_services)))
    }

    @Test
    fun aTrackingCodeOpensItsFinalBillFromTheReportsAndFromTheFullList() {
        val code = expertWithServices("09120000103", listOf("done")).single()
        openReports()
        click(code)
        waitFor(string(R.string.bill_details))
        waitFor("هزینه پایه")
        // Going back through the dispatcher returns to the reports, so the same code can be tried
        // from the full list.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        click(string(R.string.all_services))
        waitUntil { listed(code) }
        // Taps the listed code, not the search field, which can hold the same text.
        compose.onAllNodes(hasText(code) and !hasSetTextAction())[0].performClick()
        waitFor(string(R.string.bill_details))
        waitFor("هزینه پایه")
    }
}
