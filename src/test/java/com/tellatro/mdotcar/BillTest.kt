/*
 * Runs the bill screens against the backend: each test drives a request through the API to
 * PROCESSING, then opens the bill from home and checks both the totals on screen and what the
 * server stored. processingRequest must run first in each test, because it sets token, which
 * invoice and paidOnlineBill reuse. Items are typed into the two text fields of the add-cost
 * sheet, found by index among the nodes that accept text. The final-bill tests reach their screen
 * through the payment-done dialog, not by navigating to it.
 */
package com.tellatro.mdotcar

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextRange
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.utils.MessageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.backend.Item
import standin.backend.Place

/** Jobs 17 and 19: the base bill (items, save, final registration) and the final bill. */
class BillTest : AppTest() {
    /**
     * Set by processingRequest and read by invoice and paidOnlineBill, so those fail if they run
     * before it.
     */
    private lateinit var token: String

    /** An online expert's accepted request that reached PROCESSING (base 500,000 + displacement 100,000). */
    private fun processingRequest(
        phone: String,
        baseItems: List<Item> = listOf(Item("BASE", "هزینه پایه", 500_000), Item("DISPLACEMENT", "جابجایی", 100_000)),
    ): String {
        token = activeExpert(phone)
        // Uses call rather than api, so each step must succeed or the test stops here with the
        // server's body.
        call(token, "PUT", "expert/profile", """{"ready_to_service":1}""")
        val code = backend.createServiceRequest(
            phone, destination = Place(35.7, 51.4, "تهران، میدان ونک"), vehicleDetails = "پژو ۲۰۶ سفید", baseItems = baseItems,
        )
        // Accepting and then arriving moves the request on to PROCESSING; the returned code is
        // what the app shows and what the API routes by.
        call(token, "GET", "expert/service-request/accept/$code")
        call(token, "GET", "expert/service-request/arrive/$code")
        return code
    }

    /**
     * Returns the request's data object: its invoice array's first entry holds the id and the
     * items, and status sits beside it.
     */
    private fun invoice(code: String) = call(token, "GET", "expert/service-request/$code")["data"].asJsonObject

    /**
     * Launches with the stored session, taps the home button with the given label, then waits for
     * the bill's base-value heading.
     */
    private fun openBill(button: Int) {
        launch()
        click(string(button))
        waitFor(string(R.string.basic_value))
    }

    /** Opens the item sheet (0: services, 1: commodities) and types a title and a price. */
    private fun addItem(section: Int, title: String, price: String) {
        // Both sections have an add-cost button, so the index picks the section; the pause lets
        // the sheet open before its fields are looked up.
        compose.onAllNodesWithText(string(R.string.add_cost))[section].performClick()
        pass(500)
        // The sheet's fields are the only nodes that take text: index 0 is the title and index 1
        // the price.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(title)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(price)
        click(string(R.string.save))
        pass(500)
    }

    @Test
    fun theBaseBillAddsEditsAndDeletesItemsSavesThemAndRegistersTheBill() {
        val code = processingRequest("09120000081")
        openBill(R.string.insert_cost)
        // 500,000 base plus 100,000 displacement, shown with the Persian separator.
        waitFor("600،000")
        addItem(0, "باتری", "200000")
        addItem(1, "روغن", "50000")
        // 600,000 + 200,000 + 50,000.
        waitFor("850،000")
        // Index 1 edits the second added item, the commodity, so the total becomes 850,000 −
        // 50,000 + 70,000 = 870,000.
        compose.onAllNodesWithContentDescription(string(R.string.edit))[1].performClick()
        pass(500)
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("روغن موتور")
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("70000")
        click(string(R.string.edit))
        pass(500)
        // Index 0 deletes the 200,000 service: 870,000 − 200,000 = 670,000, the total checked
        // next.
        compose.onAllNodesWithContentDescription(string(R.string.delete))[0].performClick()
        click("بلی")
        waitFor("670،000")
        click(string(R.string.str_save_and_continue))
        waitFor(string(R.string.check_cost_and_continue))
        // Drops the base lines so only the typed items remain; the deleted service must be gone on
        // the server as well.
        val items = invoice(code)["invoice"].asJsonArray[0].asJsonObject["items"].asJsonArray.map { it.asJsonObject }
            .filter { it["type"].asString !in setOf("BASE", "DISPLACEMENT") }
            .map { "${it["type"].asString} ${it["title"].asString} ${it["total_price"].asLong}" }
        assertEquals(listOf("COMMODITY روغن موتور 70000"), items)

        click(string(R.string.check_cost_and_continue))
        waitFor("روغن موتور")
        // Final registration and then the card choice move the invoice to PENDING_PAYMENT, and
        // home shows its cash button.
        click(string(R.string.final_registration))
        click(string(R.string.registration_card))
        waitFor(string(R.string.received_cash))
        assertEquals("PENDING_PAYMENT", invoice(code)["status"].asString)
    }

    @Test
    fun aBlankTitleOrPriceKeepsSaveOff() {
        processingRequest("09120000082")
        openBill(R.string.insert_cost)
        compose.onAllNodesWithText(string(R.string.add_cost))[0].performClick()
        pass(500)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("باتری")
        pass(200)
        compose.onNodeWithText(string(R.string.save)).assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("200000")
        pass(200)
        compose.onNodeWithText(string(R.string.save)).assertIsEnabled()
        // A title of one space counts as blank, so save turns off again.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(" ")
        pass(200)
        compose.onNodeWithText(string(R.string.save)).assertIsNotEnabled()
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun thePriceFieldKeepsTheCursorAtTheTypedDigitAndShowsWhatItHolds() {
        processingRequest("09120000084")
        openBill(R.string.insert_cost)
        compose.onAllNodesWithText(string(R.string.add_cost))[0].performClick()
        pass(500)
        val price = compose.onAllNodes(hasSetTextAction())[1]
        price.performTextInput("1234")
        // Puts the cursor after the first digit. Typing 5 there gives 15234, shown as 15،234, and
        // the cursor must stay right after the 5 at index 2.
        price.performTextInputSelection(TextRange(1))
        price.performTextInput("5")
        pass(200)
        assertEquals("15،234" to TextRange(2), price.fetchSemanticsNode().config.let {
            it[SemanticsProperties.EditableText].text to it[SemanticsProperties.TextSelectionRange]
        })
        // Beyond a Long: the field still shows the digits it holds.
        price.performTextReplacement("12345678901234567890")
        pass(200)
        // Twenty digits are more than a Long holds (its maximum has nineteen), yet the field must
        // show them exactly as typed, with no grouping.
        assertEquals("12345678901234567890", price.fetchSemanticsNode().config[SemanticsProperties.EditableText].text)
    }

    /** Approves the request's invoice (with [items], if any), pays it online and opens its final bill from the dialog. */
    private fun paidOnlineBill(code: String, items: String? = null) {
        // Items are posted before approval, so the approved invoice already carries them.
        val id = invoice(code)["invoice"].asJsonArray[0].asJsonObject["id"].asLong
        items?.let { call(token, "POST", "expert/service-request/$code/invoices/$id/items", it) }
        call(token, "GET", "expert/service-request/$code/invoices/$id/approved")
        launch()
        waitFor(string(R.string.received_cash))
        // The server records the payment; the flag set next raises the payment-done dialog in the
        // app.
        backend.payInvoiceOnline(code)
        // What the real-time service does on the payment-processed event.
        MessageManager.setPaymentStatus(true)
        // View details is the dialog's button; the bill is ready once its heading and the request
        // code show.
        click(string(R.string.view_details))
        waitFor(string(R.string.bill_details))
        waitFor(code)
    }

    @Test
    fun theFinalBillOpensFromThePaymentDoneDialog() {
        val code = processingRequest("09120000083")
        paidOnlineBill(code, """{"items":[{"type":"SERVICE","title":"باتری","price":"200000"},{"type":"COMMODITY","title":"روغن","price":"50000"}]}""")
        // The date line is built from the invoice's create_at, so the expected text comes from the
        // same converter.
        val date = GeneralUtils.convertTimestampToJalali(invoice(code)["invoice"].asJsonArray[0].asJsonObject["create_at"].asLong)
        // The figures fit one another: 500,000 + 100,000 + 200,000 + 50,000 = 850,000. The 80,000
        // commission is 10% of 800,000, the total less the 50,000 commodity, and 850,000 − 80,000
        // = 770,000 goes to the wallet. The short wait only allows for layout, since every line
        // should already show.
        listOf(
            date, "پژو ۲۰۶ سفید", "یدک‌کشی", "تکمیل شده", "تهران، میدان آزادی", "تهران، میدان ونک", "هزینه پایه", "جابجایی",
            "باتری", "روغن", "850،000", "600،000", "500،000", "100،000", "200،000", "50،000", string(R.string.your_receipt_online),
            string(R.string.amount_add_to_your_wallet), "770،000", "${string(R.string.mdotcar_commission)} (10%) ", "80،000",
        ).forEach { waitFor(it, millis = 1000) }
    }

    @Test
    fun aFinalBillWithNoBaseItemShowsItsOtherLines() {
        // Only a displacement line, so the bill must still list it when there is no BASE item.
        val code = processingRequest("09120002504", listOf(Item("DISPLACEMENT", "جابجایی", 100_000)))
        paidOnlineBill(code)
        listOf("جابجایی", "100،000").forEach { waitFor(it, millis = 1000) }
    }

    @Test
    fun aPriceInPersianDigitsIsSaved() {
        processingRequest("09120002505")
        openBill(R.string.insert_cost)
        // Persian digits for 200,000; the total reaches 800,000 only if they are read as a number.
        addItem(0, "باتری", "۲۰۰۰۰۰")
        waitFor("800،000")
    }

    @Test
    fun aRequestWithNoInvoiceYetShowsOnHomeAndOpensAnEmptyBill() {
        // An empty item list gives the request no invoice lines at all.
        processingRequest("09120002506", baseItems = emptyList())
        // With no invoice the first button reads as for cash, and a PROCESSING request opens the bill.
        openBill(R.string.received_cash)
        waitFor(string(R.string.total_costs))
    }
}
