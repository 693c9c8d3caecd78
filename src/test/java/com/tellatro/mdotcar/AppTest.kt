package com.tellatro.mdotcar

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.dataStore.DataStoreRepositoryImpl
import com.tellatro.mdotcar.utils.UserToken
import com.tellatro.mdotcar.view.activity.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import standin.backend.Backend
import standin.backend.Item
import standin.backend.Place

/** The stand-in backend on this machine, one per test JVM; the app is pointed at it. */
object Server {
    private val instance: Backend by lazy { Backend.start().also { it.installTrustStore() } }
    val backend: Backend
        get() = instance.also { System.setProperty("mdotcar.server", it.baseUrl) }
}

/**
 * Drives the real MainActivity (with the real application) against the stand-in backend, from a
 * clean store: a test sets what it needs, then calls [launch].
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    val backend get() = Server.backend
    val store get() = DataStoreRepositoryImpl(ApplicationClass.context)

    // Effects run on the main thread as on a device (by default a test resumes them on the thread
    // where a network reply arrives).
    val compose = createEmptyComposeRule(Dispatchers.Main)
    protected var scenario: ActivityScenario<MainActivity>? = null

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            backend
            runBlocking {
                listOf("USER_TOKEN", "EXPERT_ID", "TRACKING_CODE", "fcmToken").forEach { store.putString(it, "") }
                store.putBoolean("SHOW_ONBOARDING", true)
            }
            UserToken.update(null)
            ProfileData.profileData.value = null
        }

        override fun after() {
            scenario?.close()
        }
    }).around(compose)

    fun launch(intent: Intent = Intent(ApplicationClass.context, MainActivity::class.java)) {
        scenario?.close()
        scenario = ActivityScenario.launch(intent)
    }

    /** The app leaves the screen (another app in front) and comes back. */
    fun leaveAndReturn() {
        scenario!!.moveToState(Lifecycle.State.CREATED)
        scenario!!.moveToState(Lifecycle.State.RESUMED)
    }

    fun onboarded() = runBlocking { store.putBoolean("SHOW_ONBOARDING", false) }

    fun string(id: Int, vararg args: Any): String = ApplicationClass.context.getString(id, *args)

    /** Lets time pass for the app (frames, the main looper and the network) for [millis]. */
    fun pass(millis: Long) {
        repeat((millis / 50).toInt()) {
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    fun waitFor(text: String, substring: Boolean = false, millis: Long = 15_000) {
        val end = System.currentTimeMillis() + millis
        while (!shows(text, substring)) {
            check(System.currentTimeMillis() < end) { "\"$text\" never showed; the screen shows ${texts()}" }
            pass(100)
        }
    }

    fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    fun click(text: String) {
        waitFor(text)
        compose.onNodeWithText(text).performClick()
        pass(100)
    }

    /** Signs a phone in through the stand-in, stores the token and id as the app does, and returns the token. */
    fun signIn(phone: String): String {
        val user = phone.removePrefix("0")
        post("expert/verify-request", "username" to user, "without_captcha" to "true")
        val body = post("expert/verify", "username" to user, "credential_key" to backend.lastCode(phone)!!, "without_captcha" to "true")
        val data = JsonParser.parseString(body).asJsonObject["data"].asJsonObject
        val token = data["token"].asString
        runBlocking {
            store.putString("USER_TOKEN", token)
            store.putString("EXPERT_ID", data["user"].asJsonObject["id"].asString)
            store.putBoolean("SHOW_ONBOARDING", false)
        }
        return token
    }

    /** A signed-in expert whose profile is complete and approved (ACTIVE); returns the token. */
    fun activeExpert(phone: String): String {
        val token = signIn(phone)
        api(token, "PUT", "expert/profile", """{"first_name":"علی","last_name":"رضایی","national_code":"0012345678",
            "iban":"IR123456789012345678901234","rescue_vehicle_id":3,"vehicle_plate":"12-ب-345-67","service_type_ids":[1,2]}""")
        backend.approveExpert(phone)
        return token
    }

    /**
     * An approved, online expert with one service per outcome: "done" (paid in cash), "expert" or "client" (cancelled),
     * each from [origin] with the [items] of its base invoice.
     */
    fun expertWithServices(phone: String, outcomes: List<String>, origin: Place? = Backend.DEFAULT_ORIGIN, items: List<Item> = Backend.DEFAULT_ITEMS): List<String> {
        val token = activeExpert(phone)
        api(token, "PUT", "expert/profile", """{"ready_to_service":1}""")
        return outcomes.map { outcome ->
            val code = backend.createServiceRequest(phone, origin = origin, baseItems = items)
            val x = "expert/service-request/"
            val accepted = call(token, "GET", x + "accept/$code")
            val invoice by lazy { accepted["data"].asJsonObject["invoice"].asJsonArray[0].asJsonObject["id"] }
            when (outcome) {
                "done" -> listOf("arrive/$code", "$code/invoices/$invoice/approved", "$code/confirmed-get-cash")
                    .forEach { api(token, "GET", x + it) }
                "expert" -> api(token, "GET", x + "cancel/$code")
                else -> backend.cancelServiceRequest(code)
            }
            code
        }
    }

    /** Calls the stand-in's API as the expert with [token] would; returns the body. */
    fun api(token: String, method: String, path: String, json: String? = null): String = send(token, method, path, json).use { it.body!!.string() }

    /** As [api], for a call that must succeed; returns the body as JSON. */
    fun call(token: String, method: String, path: String, json: String? = null): JsonObject = send(token, method, path, json).use {
        val body = it.body!!.string()
        check(it.isSuccessful) { body }
        JsonParser.parseString(body).asJsonObject
    }

    private fun send(token: String, method: String, path: String, json: String?): Response {
        val body = json?.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(backend.apiUrl + path).header("Accept", "application/json")
            .header("Authorization", "Bearer $token").method(method, body ?: if (method == "GET") null else ByteArray(0).toRequestBody()).build()
        return OkHttpClient().newCall(request).execute()
    }

    /** A device that allowed location, notifications and drawing over other apps, with GPS on. */
    fun device() {
        val app = ApplicationClass.context as Application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** The bottom bar's centre button (online/offline): the lowest clickable on screen that is not a tab. */
    fun tapCentreButton() {
        val width = ApplicationClass.context.resources.displayMetrics.widthPixels
        val nodes = compose.onAllNodes(hasClickAction() and !isSelectable())
        val all = nodes.fetchSemanticsNodes()
        nodes[all.indices.filter { all[it].boundsInRoot.left >= 0 && all[it].boundsInRoot.right <= width }
            .maxBy { all[it].boundsInRoot.bottom }].performClick()
        pass(100)
    }

    /** Runs a drawer item's click (the closed drawer's items are composed off screen). */
    fun fromDrawer(item: Int) {
        waitFor(string(item))
        compose.onNodeWithText(string(item)).performSemanticsAction(SemanticsActions.OnClick)
        pass(500)
    }

    fun activity(): MainActivity {
        var activity: MainActivity? = null
        scenario!!.onActivity { activity = it }
        return activity!!
    }

    fun waitUntil(millis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "never came true; the screen shows ${texts()}" }
            pass(100)
        }
    }

    private fun post(path: String, vararg form: Pair<String, String>): String {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder().url(backend.apiUrl + path).header("Accept", "application/json").post(body).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }
}
