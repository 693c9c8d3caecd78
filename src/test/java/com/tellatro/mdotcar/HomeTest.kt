package com.tellatro.mdotcar

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.tellatro.mdotcar.application.ApplicationClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.neshan.mapsdk.MapView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import standin.backend.Place

/** Jobs 11-13 and 28: the map, going online or offline, the drawer, logout. */
class HomeTest : AppTest() {
    private val phone = "09120000011"
    private val app get() = ApplicationClass.context as Application

    private fun readyToGoOnline() {
        backend.setConfig("wallet_danger_zone", "0")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(true)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.7
            longitude = 51.4
            time = System.currentTimeMillis()
        })
    }

    private fun profile(token: String) = api(token, "GET", "expert/profile")

    /** The clickable nodes on the screen, lowest first (the drawer's items lie outside it while it is closed). */
    private fun clickables(): List<SemanticsNode> {
        val width = compose.onAllNodes(SemanticsMatcher("root") { it.parent == null }).fetchSemanticsNodes()[0].size.width
        return compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.size.width > 0 && it.boundsInRoot.left >= 0 && it.boundsInRoot.right <= width && SemanticsProperties.Selected !in it.config }
            .sortedByDescending { it.boundsInRoot.bottom }
    }

    private fun tap(node: SemanticsNode) = compose.onAllNodes(SemanticsMatcher("id") { it.id == node.id })[0].performClick()

    private fun home() {
        waitFor(string(R.string.toman), substring = true)
        pass(2000)
    }

    /** A drawer item, by its click action (the closed drawer lies outside the screen). */
    private fun drawerItem(text: String) {
        waitFor(text)
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        pass(500)
    }

    private fun mapView(): MapView {
        fun find(view: View): MapView? = view as? MapView ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) }
        }
        return find(activity().window.decorView)!!
    }

    @Test
    fun anOfferedRequestsRouteIsDrawnFromOriginToDestination() {
        val token = activeExpert(phone)
        api(token, "PUT", "expert/profile", """{"ready_to_service":1}""")
        backend.createServiceRequest(phone = phone, origin = Place(35.70, 51.40, "مبدا"), destination = Place(35.75, 51.45, "مقصد"))
        launch()
        waitFor("مبدا", substring = true)
        waitUntil { mapView().polylines.any { line -> Math.abs(line.points.last().latitude - 35.75) < 1e-9 } }
        assertEquals(35.70, mapView().polylines.last().points.first().latitude, 1e-9)
    }

    @Test
    fun aRefusedToggleShowsTheServersMessage() {
        val token = activeExpert(phone)
        readyToGoOnline()
        launch()
        waitFor(string(R.string.toman), substring = true)
        api(token, "POST", "expert/logout")
        tap(clickables().first { it.size.width in 70..85 })
        waitFor("Unauthenticated.")
    }

    @Test
    fun theDrawerShowsTheExpertAndDialsSupport() {
        activeExpert(phone)
        launch()
        home()
        waitFor("علی رضایی")
        drawerItem(string(R.string.call_support))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:${AppConfig.SUPPORT_PHONE}", dial.dataString)
    }

    @Test
    fun logoutGoesOfflineClearsTheStoreAndReturnsToLogin() {
        val token = activeExpert(phone)
        launch()
        home()
        drawerItem(string(R.string.logout))
        click(string(R.string.yes_logout))
        waitFor(string(R.string.phone_sample))
        assertEquals("", kotlinx.coroutines.runBlocking { store.getString("USER_TOKEN") })
        assertTrue(profile(token).contains("Unauthenticated."))
    }
}
