/*
 * Drives the expert's live job flow: offers with their countdown, accepting and rejecting,
 * navigation and calls, live location, cash and online payment, the foreground WebSocketService,
 * and push messages. State is set up through the backend's API and read back under backend.lock,
 * while the app is driven through Compose semantics and Robolectric shadows. Android would start
 * WebSocketService itself, so startSocket waits until the app has asked for it and then runs it
 * through a ServiceController. The controller is kept in socket so that stopSocket can destroy it
 * after each test. GPS fixes go through the shadowed LocationManager, and fixes carries their
 * elapsed time from one fix to the next.
 */
package com.tellatro.mdotcar

import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonParser
import com.tellatro.mdotcar.application.ApplicationClass
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import standin.backend.Place

/** Jobs 15, 16, 18, 29 and 30: offers in real time, the job, cash and online payment, the socket service, push. */
class ServiceTest : AppTest() {
    private val app = ApplicationClass.context as Application
    private val locations = app.getSystemService(LocationManager::class.java)
    private var socket: ServiceController<WebSocketService>? = null
    /**
     * Elapsed-realtime nanoseconds of the last simulated fix; fix advances it, so each new fix is
     * later than the one before.
     */
    private var fixes = 0L

    // An offer's countdown animates until the offer runs out: with a clock that advances by itself,
    // each look at the screen would wait for that. Time moves only through pass().
    @Before
    fun manualClock() {
        compose.mainClock.autoAdvance = false
    }

    @After
    fun stopSocket() {
        // Destroys the service started by the test, and puts back the offer length that some tests
        // shorten.
        socket?.destroy()
        backend.offerSeconds = 60
    }

    @Test
    fun anOfferRunsOutOrArrivesOverTheSocketToBeRejectedOrAcceptedThenCancelled() {
        val phone = "09120000151"
        onlineExpert(phone, launched = false)
        // A 30-second offer, so the first part of the test can wait for it to run out.
        backend.offerSeconds = 30
        backend.createServiceRequest(phone)
        launch()
        waitFor(string(R.string.accept))
        val left = countdown()
        // Real time and the manual frame clock both move on, so a smaller number shows that the
        // countdown advanced.
        Thread.sleep(1500)
        pass(1000)
        assertTrue(countdown() < left)
        waitUntil(30_000) { !shows(string(R.string.accept)) }

        backend.offerSeconds = 60
        // From here on, offers arrive while the socket service is running.
        startSocket()
        val rejected = backend.createServiceRequest(phone)
        waitFor(string(R.string.accept))
        click(string(R.string.reject))
        waitUntil { !shows(string(R.string.accept)) }
        // Rejecting removes the offer from the screen but leaves the request NEW on the server.
        assertEquals("NEW", request(rejected).status)

        val accepted = backend.createServiceRequest(phone)
        click(string(R.string.accept))
        waitFor(string(R.string.the_expert_reached_the_source))
        assertEquals("EXPERT_ACCEPTED", request(accepted).status)
        // Drags up 800 pixels from the bottom of this label's node, which brings the cancel button
        // into reach.
        compose.onNodeWithText("یدک‌کشی").performTouchInput { swipeUp(bottom, bottom - 800f) }
        click(string(R.string.cancel_service))
        click(string(R.string.confirm_and_cancel))
        waitUntil { request(accepted).status == "CANCEL_BY_EXPERT" }
        waitUntil { !shows(string(R.string.the_expert_reached_the_source)) }
    }

    @Test
    fun aRefusedAcceptShowsTheServerError() {
        val phone = "09120000152"
        onlineExpert(phone, launched = false)
        val code = backend.createServiceRequest(phone)
        launch()
        waitFor(string(R.string.accept))
        // Cancelling on the server after the offer appears makes the accept below fail with the
        // server's message.
        backend.cancelServiceRequest(code)
        click(string(R.string.accept))
        waitFor("این درخواست دیگر در دسترس نیست")
    }

    @Test
    fun anAcceptedJobNavigatesCallsTheClientSharesItsPlaceAndArrives() {
        val phone = "09120000161"
        val token = onlineExpert(phone, launched = false)
        val code = backend.createServiceRequest(phone, destination = Place(35.7500, 51.4500, "ونک"))
        // Accepting through the API before launch makes the app open straight on the job screen.
        call(token, "GET", "expert/service-request/accept/$code")
        val maps = ComponentName("maps.app", "maps.app.Main")
        // Registers an activity for geo: view intents, so the navigation intent resolves and is
        // recorded as started.
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("geo")
        })
        launch()
        waitFor(string(R.string.the_expert_reached_the_source))
        startSocket()

        click(string(R.string.navigation))
        // A geo: URI's scheme-specific part is "lat,lng", which is compared with the request's
        // origin.
        assertPlace(35.6997, 51.3380, startedActivity { it.action == Intent.ACTION_VIEW }.data!!.schemeSpecificPart)
        // The clickable node next to the client's name is the call button, and it should dial the
        // client's number.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("مشتری آزمایشی"))).performClick()
        assertEquals("tel:09120000000", startedActivity { it.action == Intent.ACTION_DIAL }.data.toString())

        val channel = "private-live-location.$code"
        // Sends a fix on each try until the backend has received a client event on this code's
        // live-location channel.
        waitUntil { fix(35.7100, 51.4100); backend.lastClientEvent(channel) != null }
        val position = JsonParser.parseString(backend.lastClientEvent(channel)).asJsonObject["newPosition"].asJsonObject
        assertEquals(35.71, position["latitude"].asDouble, 1e-6)

        click(string(R.string.the_expert_reached_the_source))
        // Tapping arrival moves the request to PROCESSING, and the button then offers navigation
        // to the destination.
        waitUntil { request(code).status == "PROCESSING" }
        click(string(R.string.navigation_to_destination))
        assertPlace(35.75, 51.45, startedActivity { it.action == Intent.ACTION_VIEW }.data!!.schemeSpecificPart)
    }

    @Test
    fun cashIsConfirmedAndAnOnlinePaymentShowsThePaymentDoneDialog() {
        val phone = "09120000181"
        val token = onlineExpert(phone, launched = false)
        val cash = pendingPayment(phone, token)
        launch()
        waitFor(string(R.string.received_cash))
        startSocket()
        click(string(R.string.received_cash))
        click(string(R.string.confirm))
        // Confirming cash completes the request on the server, and the app shows a dialog that has
        // to be dismissed.
        waitUntil { request(cash).status == "COMPLETED" }
        waitFor(string(R.string.yes_understand))

        // The next payment is set up before the dialog closes, so the app finds it waiting when it
        // returns.
        val online = pendingPayment(phone, token)
        click(string(R.string.yes_understand))
        waitFor(string(R.string.received_cash))
        // The invoice is paid on the backend, and the app should show the online-receipt dialog on
        // its own.
        backend.payInvoiceOnline(online)
        waitFor(string(R.string.your_receipt_online))
        assertTrue(shows(string(R.string.view_details)))
    }

    @Test
    fun theSocketServiceRunsInTheForegroundReportsItsPlaceBringsBackAnOfferAndStopsOffline() {
        val phone = "09120000291"
        onlineExpert(phone)
        startSocket()
        val notification = shadowOf(socket!!.get()).lastForegroundNotification
        // The service must run in the foreground, and its notification title says the expert is
        // online.
        assertEquals(string(R.string.your_status_is_on), notification.extras.getString(Notification.EXTRA_TITLE))

        fix(35.7000, 51.4000)
        waitUntil { expert(phone).location?.latitude == 35.7 }
        // A fix 0.0027 degrees north of the first leaves the stored latitude at 35.7, while a fix
        // 0.0054 degrees north of the first is reported.
        fix(35.7027, 51.4000)
        pass(500)
        Thread.sleep(500)
        assertEquals(35.7, expert(phone).location?.latitude)
        fix(35.7054, 51.4000)
        waitUntil { expert(phone).location?.latitude == 35.7054 }

        // With the activity in the background, a new offer makes the socket service start the
        // activity with the SHOW_PUSH extra.
        scenario!!.moveToState(Lifecycle.State.CREATED)
        backend.createServiceRequest(phone)
        val forward = startedActivity { it.getStringExtra("isFromSocket") == "SHOW_PUSH" }
        // Android hands the running singleTask activity the intent that brings it forward.
        scenario!!.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, forward) }
        scenario!!.moveToState(Lifecycle.State.RESUMED)
        waitFor(string(R.string.accept))
        assertTrue(countdown() > 0)
        click(string(R.string.reject))
        waitUntil { !shows(string(R.string.accept)) }
        // Drains the record of stopped services so the wait below can only match the stop caused
        // by going offline.
        while (shadowOf(app).nextStoppedService != null) Unit
        // Going offline with the centre button should stop WebSocketService.
        tapCentreButton()
        waitUntil { shadowOf(app).nextStoppedService?.component?.className == WebSocketService::class.java.name }
    }

    @Test
    fun aSocketServiceStoppedBeforeSignInLeavesQuietlyAndStaysStopped() {
        // Creates and destroys the service before anyone has signed in.
        val stopped = Robolectric.buildService(WebSocketService::class.java).create().destroy()
        signIn("09120000292")
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        // No foreground notification means the stopped service never came back to the foreground
        // after the sign-in.
        assertNull(shadowOf(stopped.get()).lastForegroundNotification)
    }

    @Test
    fun liveLocationMovesToTheChannelOfANewTrackingCode() {
        val phone = "09120000162"
        val token = onlineExpert(phone)
        startSocket()
        scenario!!.moveToState(Lifecycle.State.CREATED)
        // Runs twice with a new accepted code each time; storing it as TRACKING_CODE should move
        // the fixes, at latitude 35.71 and then 35.72, onto that code's channel.
        repeat(2) {
            val code = backend.createServiceRequest(phone)
            call(token, "GET", "expert/service-request/accept/$code")
            runBlocking { store.putString("TRACKING_CODE", code) }
            waitUntil { fix(35.71 + it / 100.0, 51.41); backend.lastClientEvent("private-live-location.$code") != null }
            // Cancelling frees the expert for the next request.
            backend.cancelServiceRequest(code)
        }
    }

    @Test
    fun aPushTokenIsSentWhenGoingOnlineAndAPushMessageRefreshesHome() {
        val phone = "09120000301"
        activeExpert(phone)
        device()
        // An intent that carries a token, received as a new push token; the app stores it under
        // fcmToken.
        push(Intent().putExtra("token", "push-token-30"))
        waitUntil { runBlocking { store.getString("fcmToken") } == "push-token-30" }
        launch()
        waitFor(string(R.string.toman), substring = true)
        // Going online should start the socket service and send the ready flag and the stored push
        // token to the server.
        tapCentreButton()
        socketStarted()
        assertEquals(1, expert(phone).ready)
        assertEquals("push-token-30", expert(phone).notificationKey)

        backend.createServiceRequest(phone)
        // A push message carrying a title makes home reload, so the waiting offer appears within
        // five seconds.
        push(Intent().putExtra("title", "درخواست جدید"))
        waitFor(string(R.string.accept), millis = 5_000)
    }

    /** Delivers a push intent to MyFirebaseMessagingService as Android does. */
    private fun push(intent: Intent) {
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /** An approved expert, online through the stand-in's API, on such a device; home is shown unless not [launched]. */
    private fun onlineExpert(phone: String, launched: Boolean = true): String {
        val token = activeExpert(phone)
        // Goes online through the API rather than through the centre button.
        call(token, "PUT", "expert/profile", """{"ready_to_service":1}""")
        device()
        if (launched) {
            launch()
            waitFor(string(R.string.toman), substring = true)
        }
        return token
    }

    /** Runs the WebSocketService the app has started, as Android would, and gives it time to subscribe. */
    private fun startSocket() {
        socketStarted()
        // Builds a fresh service instance and runs its start command, as Android would after the
        // app's startService.
        socket = Robolectric.buildService(WebSocketService::class.java).create().startCommand(0, 1)
        waitUntil { shadowOf(socket!!.get()).lastForegroundNotification != null }
        // Gives the service real time to connect and subscribe, then lets the app handle what
        // arrived.
        Thread.sleep(2000)
        pass(200)
    }

    /** Waits until the app has started WebSocketService. */
    private fun socketStarted() =
        waitUntil { shadowOf(app).nextStartedService?.component?.className == WebSocketService::class.java.name }

    /** A GPS fix, each a few minutes after the last. */
    private fun fix(latitude: Double, longitude: Double) {
        // 200_000_000_000 ns is 200 seconds, so each fix reads as 200 seconds after the one
        // before.
        fixes += 200_000_000_000L
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
            it.elapsedRealtimeNanos = fixes
        })
        pass(100)
    }

    /** A request accepted, arrived at, billed and approved through the API: its invoice awaits payment. */
    private fun pendingPayment(phone: String, token: String): String {
        val code = backend.createServiceRequest(phone)
        call(token, "GET", "expert/service-request/accept/$code")
        // Arriving creates the invoice, and its id is read from the first entry of the response's
        // invoice array.
        val invoice = call(token, "GET", "expert/service-request/arrive/$code")["data"].asJsonObject["invoice"].asJsonArray[0].asJsonObject["id"].asLong
        // Adds one service item priced 200000, then approves the invoice so that it waits for
        // payment.
        call(token, "POST", "expert/service-request/$code/invoices/$invoice/items", """{"items":[{"type":"SERVICE","title":"بکسل","price":"200000"}]}""")
        call(token, "GET", "expert/service-request/$code/invoices/$invoice/approved")
        return code
    }

    /**
     * The offer's countdown is the only whole-number text on screen; single throws if there is
     * none or there are several.
     */
    private fun countdown() = texts().mapNotNull { it.toIntOrNull() }.single()

    /**
     * Reads under backend.lock, since the server threads change these lists.
     */
    private fun request(code: String) = synchronized(backend.lock) { backend.requests.first { it.code == code } }

    /**
     * The backend stores mobiles without the leading zero, e.g. "09120000291" is matched as
     * "9120000291".
     */
    private fun expert(phone: String) = synchronized(backend.lock) { backend.experts.first { it.mobile == phone.removePrefix("0") } }

    /** The first activity started since the last look that [matches], waiting for it. */
    private fun startedActivity(matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        // generateSequence drains the started-activity queue up to the first match; activities
        // started before the match are consumed and lost.
        waitUntil { found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches); found != null }
        return found!!
    }

    private fun assertPlace(latitude: Double, longitude: Double, geo: String) {
        // Splits "lat,lng" and compares each part within 1e-4 degrees.
        val (lat, lng) = geo.split(",").map(String::toDouble)
        assertEquals(latitude, lat, 1e-4)
        assertEquals(longitude, lng, 1e-4)
    }
}
