/*
 * Drives the wallet screens end to end against the in-process backend through Compose test nodes
 * and Robolectric shadows. Each test makes an active expert, seeds payments or services on the
 * backend, launches the app and reaches the wallet through `openWallet`. Activities the app
 * starts, such as dialer or browser intents, are read back from the shadow application's
 * started-activity queue by `started` or by draining it. `pick` works the platform date-picker
 * dialog that the transaction filter opens, outside Compose. Every `charge` call pays each payment
 * as it is made.
 */
package com.tellatro.mdotcar

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.data.enumClass.WalletStatus
import com.tellatro.mdotcar.utils.Constants
import com.tellatro.mdotcar.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs 20-22: the wallet, increasing the balance through the gateway, and the transaction list. */
class WalletTest : AppTest() {

    /** Charges the wallet through the gateway and has each payment paid; returns the payment ids. */
    private fun charge(phone: String, token: String, vararg amounts: Long) = amounts.map {
        // Each payment is marked paid before the next POST, so at most one payment is pending for
        // the phone and `single()` can pick it.
        api(token, "POST", "expert/payments/charge-wallet", """{"amount":"$it"}""")
        backend.pendingPayments(phone).single().also(backend::markPaymentPaid)
    }

    private fun openWallet() {
        // Polls for up to 15 s until the bottom bar shows at least three selectable items, then
        // taps the second of them; on timeout the failure lists the texts on screen.
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodes(isSelectable()).fetchSemanticsNodes().size < 3) {
            check(System.currentTimeMillis() < end) { "no bottom bar; the screen shows ${texts()}" }
            pass(100)
        }
        compose.onAllNodes(isSelectable())[1].performClick()
        waitFor(string(R.string.wallet_credit))
    }

    private fun started(action: String): Intent {
        val app = shadowOf(ApplicationClass.context as Application)
        // `nextStartedActivity` pops one intent per call and gives null when none are left, which
        // ends the sequence; intents ahead of the match are consumed, and `first` throws if no
        // intent has the action.
        return generateSequence { app.nextStartedActivity }.first { it.action == action }
    }

    @Test
    fun walletShowsTheZoneTheLastFourTransactionsAndLeadsOn() {
        val token = activeExpert("09121000001")
        // The five charges sum to 90,000, and the newest four (24,000, 21,000, 20,000 and 15,000)
        // are expected on the card while the oldest, 10,000, is not.
        charge("09121000001", token, 10_000, 15_000, 20_000, 21_000, 24_000)
        launch()
        openWallet()
        // 90,000 lies between the danger (0) and warning (100,000) zones of the stand-in's config.
        waitFor(WalletStatus.WALLET_WARNING_ZONE.value)
        waitFor("24،000")
        assertTrue(listOf("90،000 تومان", "15،000", "20،000", "21،000").all { shows(it) })
        assertFalse(shows("10،000"))
        compose.onNodeWithContentDescription(string(R.string.call_support)).performClick()
        // Draining the started activities for the dial intent also clears them, so the later
        // `started` checks see only intents queued after this point.
        assertEquals(Uri.parse("tel:02100000000"), started(Intent.ACTION_DIAL).data)
        click(string(R.string.all_transactions))
        waitFor(string(R.string.financial_transactions))
        // The all-transactions button leaves the wallet, so the bottom bar is used again to get
        // back before the increase button is tapped.
        openWallet()
        click(string(R.string.increase_wallet))
        waitFor(string(R.string.desired_amount))
    }

    @Test
    fun aTypedAmountOpensTheGatewayAndThePaidChargeShowsThroughTheDeepLink() {
        activeExpert("09121000002")
        launch()
        openWallet()
        click(string(R.string.increase_wallet))
        compose.onNode(hasSetTextAction()).performTextInput("120000")
        click(string(R.string.charge_wallet))
        pass(1000)
        // The charge created by the typed amount must be the only pending payment, and the browser
        // is expected to open that payment's gateway page.
        val id = backend.pendingPayments("09121000002").single()
        assertEquals(Uri.parse("${backend.baseUrl}gateway/$id"), started(Intent.ACTION_VIEW).data)
        // The gateway answers unpaid: back in the app the balance is unchanged.
        leaveAndReturn()
        pass(1000)
        // Until the payment is marked paid, the balance stays at 0 and the 120,000 never shows.
        assertTrue(shows("0") && !shows("120،000"))
        backend.markPaymentPaid(id)
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.INCREASE_BALANCE_DEEP_LINK), ApplicationClass.context, MainActivity::class.java))
        waitFor("120،000")
    }

    @Test
    fun aChargeWithoutAGatewayAddressOpensNothing() {
        activeExpert("09121000007")
        backend.gatewayOpen = false
        try {
            launch()
            openWallet()
            click(string(R.string.increase_wallet))
            click("500،000")
            click(string(R.string.charge_wallet))
            pass(1000)
            val app = shadowOf(ApplicationClass.context as Application)
            // Drains every started activity and checks that none is a view intent; the amount
            // screen staying open shows that the charge led nowhere.
            assertTrue(generateSequence { app.nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
            assertTrue(shows(string(R.string.desired_amount)))
        } finally {
            // Runs even when an assertion above fails, so later tests again get a gateway address
            // from the charge call.
            backend.gatewayOpen = true
        }
    }

    @Test
    fun anEmptyAmountSendsNothing() {
        activeExpert("09121000003")
        launch()
        openWallet()
        click(string(R.string.increase_wallet))
        // With no amount entered the button is disabled, so the click must leave the backend
        // without a pending payment.
        compose.onNodeWithText(string(R.string.charge_wallet)).assertIsNotEnabled().performClick()
        pass(1000)
        assertTrue(backend.pendingPayments("09121000003").isEmpty())
        click("500،000")
        click(string(R.string.charge_wallet))
        pass(1000)
        assertEquals(1, backend.pendingPayments("09121000003").size)
    }

    @Test
    fun transactionsFilterByReasonAndCodeAndPageToTheEnd() {
        val token = activeExpert("09121000004")
        // Makes 17 charges of 1,000 up to 17,000, one per payment id. The list shows the newest
        // first, so `ids.last()` is at the top and `ids.first()` at index 16.
        val ids = charge("09121000004", token, *LongArray(17) { 1_000L * (it + 1) })
        launch()
        openWallet()
        click(string(R.string.all_transactions))
        waitFor(ids.last())
        val list = compose.onNode(hasScrollToIndexAction())
        list.performScrollToIndex(14)
        pass(1000)
        // Scrolling to the last index, after first going to 14, is what brings the oldest charge,
        // `ids.first()`, onto the screen.
        list.performScrollToIndex(16)
        waitFor(ids.first())
        list.performScrollToIndex(0)
        waitFor(ids.last())
        // Searching by the fourth payment's id must leave only that row, so the newest id
        // disappears.
        compose.onNode(hasSetTextAction()).performTextInput(ids[3])
        compose.onNodeWithContentDescription(string(R.string.tracking_code)).performClick()
        pass(1000)
        waitFor(ids[3])
        assertFalse(shows(ids.last()))
        // Only charge transactions exist for this expert, so filtering by the commission reason
        // gives the empty-list text.
        compose.onNodeWithText("کمیسیون سامانه").performScrollTo().performClick()
        waitFor(string(R.string.without_transactions_desc))
    }

    /** Picks a day in the open Persian date picker: today, moved back by [yearsBack] years. */
    private fun pick(yearsBack: Int = 0) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        fun pickers(v: View): List<NumberPicker> =
            if (v is NumberPicker) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pickers(g.getChildAt(it)) } }.orEmpty()
        // Takes the first `NumberPicker` found depth-first in the dialog's views and lowers it by
        // `yearsBack`; with 0 the preset day is kept.
        pickers(dialog.window!!.decorView).first().apply { value -= yearsBack }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles the main looper so the dialog's click callback runs before the Compose waits that
        // follow.
        shadowOf(Looper.getMainLooper()).idle()
        pass(200)
    }

    @Test
    fun aDateRangeFiltersAndAnEndBeforeTheStartIsRefused() {
        val token = activeExpert("09121000005")
        val ids = charge("09121000005", token, 5_000)
        launch()
        openWallet()
        click(string(R.string.all_transactions))
        waitFor(ids.single())
        compose.onNodeWithContentDescription(string(R.string.select_date)).performClick()
        click(string(R.string.from_date))
        pick(yearsBack = 1)
        click(string(R.string.end_date))
        // Both ends a year back put a range that excludes the charge made today, so the empty-list
        // text must appear.
        pick(yearsBack = 1)
        click(string(R.string.apply))
        waitFor(string(R.string.without_transactions_desc))
        compose.onNodeWithContentDescription(string(R.string.select_date)).performClick()
        pass(200)
        // Takes the first text with a slash, which is taken to be the start date, and sets it to
        // today. The end is still a year back, so Apply must be disabled.
        compose.onAllNodesWithText("/", substring = true)[0].performClick()
        pick()
        compose.onNodeWithText(string(R.string.apply)).assertIsNotEnabled()
        compose.onAllNodesWithText("/", substring = true)[1].performClick()
        // With the end also set to today, the range covers today and the charge shows again.
        pick()
        click(string(R.string.apply))
        waitFor(ids.single())
    }

    @Test
    fun anEmReferenceOpensItsFinalBill() {
        // One expert with a single finished service; its tracking code is expected to appear as a
        // transaction reference in the list.
        val code = expertWithServices("09121000006", listOf("done")).single()
        launch()
        openWallet()
        click(string(R.string.all_transactions))
        waitFor(code)
        // Several nodes can carry the code, so the first is tapped; the bill screen must list the
        // base cost line.
        compose.onAllNodesWithText(code)[0].performClick()
        waitFor(string(R.string.bill_details))
        waitFor("هزینه پایه")
    }
}
