/*
 * Drives the drawer's account, service type and vehicle screens against the test backend, checking
 * what they show and what they send. Each test first makes an active expert for a fresh phone
 * number and works with that profile through the API helper. It then launches the app and asserts
 * on the screen text.
 */
package com.tellatro.mdotcar

import android.app.Application
import android.content.Intent
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tellatro.mdotcar.application.ApplicationClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 25-27: the account screens the drawer opens. */
class AccountTest : AppTest() {

    /** The expert's profile as the stand-in keeps it (GET), after an optional PUT of [json]. */
    private fun profile(token: String, json: String? = null): JsonObject =
        JsonParser.parseString(api(token, if (json == null) "GET" else "PUT", "expert/profile", json)).asJsonObject.getAsJsonObject("data")

    /**
     * Takes the next activity Robolectric recorded as started and keeps it only if it is a dial
     * intent. It returns that intent's URI as text, or null otherwise.
     */
    private fun dialled() = shadowOf(ApplicationClass.context as Application).nextStartedActivity
        ?.takeIf { it.action == Intent.ACTION_DIAL }?.data?.toString()

    @Test
    fun userAccountShowsTheProfileReadOnlyAndChangeDialsSupport() {
        val data = profile(activeExpert("09120000251"))
        val (user, meta) = data.getAsJsonObject("user") to data.getAsJsonObject("meta")
        launch()
        fromDrawer(R.string.account)
        waitFor(meta["national_code"].asString)
        listOf(user["first_name"].asString, user["last_name"].asString, "09120000251", meta["iban"].asString)
            .forEach { check(shows(it)) { "$it: ${texts()}" } }
        // The national code is shown in a disabled field, so the account screen cannot edit it.
        compose.onNodeWithText(meta["national_code"].asString).assertIsNotEnabled()
        click(string(R.string.change))
        assertEquals("tel:${AppConfig.SUPPORT_PHONE}", dialled())
    }

    @Test
    fun serviceTypesShowTheTicksSaveTheChangeAndShowARefusal() {
        val token = activeExpert("09120000261")
        launch()
        fromDrawer(R.string.service_type_data)
        click(string(R.string.select))
        waitFor(string(R.string.save))
        val boxes = { compose.onAllNodes(isToggleable()) }
        val ticks = { boxes().fetchSemanticsNodes().map { it.config[SemanticsProperties.ToggleableState] == ToggleableState.On } }
        // The new expert starts with the first two service types ticked.
        assertEquals(listOf(true, true, false, false, false), ticks())
        // None ticked: the server refuses an empty list, its message shows and the dialog stays.
        boxes()[0].performClick(); boxes()[1].performClick()
        click(string(R.string.save))
        waitFor("نوع خدمت معتبر نیست")
        // Ticking boxes 0 and 2 saves service type ids 1 and 3, as the final profile read
        // confirms.
        boxes()[0].performClick(); boxes()[2].performClick()
        click(string(R.string.save))
        // Polls up to 50 times, calling pass(100) while the save button still shows, before
        // asserting that the dialog closed.
        repeat(50) { if (shows(string(R.string.save))) pass(100) }
        check(!shows(string(R.string.save))) { "the dialog stayed: ${texts()}" }
        assertEquals(listOf(1, 3), profile(token).getAsJsonObject("meta")["service_types"].asJsonArray.map { it.asJsonObject["id"].asInt })
    }

    @Test
    fun vehicleShowsTypeAndPlateAndSupportDials() {
        val token = activeExpert("09120000271")
        // As the vehicle step stores a car plate: first two digits, region, three digits, letter.
        val meta = profile(token, """{"vehicle_plate":"12-67-345-ب"}""").getAsJsonObject("meta")
        launch()
        fromDrawer(R.string.vehicle_managment)
        waitFor(meta["rescue_vehicle_model"].asJsonObject["title"].asString)
        // The plate's first part, letter and three digits appear together, with the region part on
        // its own.
        check(shows("12 ب 345") && shows("67")) { texts() }
        click(string(R.string.change))
        assertEquals("tel:${AppConfig.SUPPORT_PHONE}", dialled())
    }
}
