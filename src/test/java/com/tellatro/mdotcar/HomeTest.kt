/*
 * Checks the home screen of a signed-in, approved expert: the map, going online through the centre
 * button and the chain of permission and balance checks behind it, the drawer, the bottom bar and
 * logout. Each test first prepares the backend and the shadowed device, then launches. It reads
 * the result on screen, from the map view's markers and polylines, or from the profile the server
 * returns. Permission prompts are answered by hand through answerPermission. Tests that show an
 * offer countdown turn off automatic clock advance, so time moves only through pass.
 */
package com.tellatro.mdotcar

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.MessageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.neshan.mapsdk.MapView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import standin.backend.Place

/** Jobs 11-14 and 28: the map, going online or offline, the drawer, the bottom bar, logout. */
class HomeTest : AppTest() {
    /**
     * The app's own Application, so permissions granted on its shadow are the ones the app checks.
     */
    private val app get() = ApplicationClass.context as Application
    private val locations get() = app.getSystemService(LocationManager::class.java)

    /**
     * Raw profile JSON; tests look for ready_to_service in it to tell whether the server has the
     * expert online.
     */
    private fun profile(token: String) = api(token, "GET", "expert/profile")

    /**
     * The toman unit shows once home has its balance; the extra two seconds let the start-up work
     * finish.
     */
    private fun home() {
        waitFor(string(R.string.toman), substring = true)
        pass(2000)
    }

    /**
     * Counts selectable nodes, which on these screens are the bottom bar's tabs: 3 while it shows
     * and 0 while it is hidden.
     */
    private fun tabs() = compose.onAllNodes(isSelectable()).fetchSemanticsNodes().size

    private fun mapView(): MapView {
        // Searches the view tree depth first and returns the first MapView, or null when a branch
        // has none.
        fun find(view: View): MapView? = view as? MapView ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) }
        }
        // The map is a classic View inside the activity's window, so it is found from the decor
        // view; the !! fails the test if none exists.
        return find(activity().window.decorView)!!
    }

    /** Answers the permission request the app made last, as the user would. */
    private fun answerPermission(permission: String, granted: Boolean) {
        // The shadow records the request instead of prompting; the assert checks that the app
        // asked for this permission alone.
        val request = shadowOf(activity()).lastRequestedPermission
        assertEquals(permission, request.requestedPermissions.single())
        // Granting on the app's shadow first keeps later permission checks in line with the result
        // delivered below.
        if (granted) shadowOf(app).grantPermissions(permission)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Delivers the answer as the system would, under the request code the app used.
        activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        pass(500)
    }

    @Test
    fun theCentreButtonTakesTheExpertOnlineAndTheMapShowsWhereTheyAre() {
        val token = activeExpert("09120000111")
        // device() grants everything and turns GPS on; the simulated fix gives the app a position
        // to read.
        device()
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6789
            longitude = 51.4321
            time = System.currentTimeMillis()
        })
        launch()
        home()
        // Before the tap the location hint still shows, even though location is allowed and on.
        assertTrue(shows(string(R.string.enable_location_desc)))
        tapCentreButton()
        waitUntil { profile(token).contains("\"ready_to_service\":1") }
        // A marker at the simulated latitude shows that the map follows the fix.
        waitUntil { mapView().markers.any { it.latLng.latitude == 35.6789 } }
        assertFalse(shows(string(R.string.enable_location_desc)))
    }

    @Test
    fun anOfferedRequestsRouteIsDrawnFromOriginToDestinationWithoutTheBottomBar() {
        // The offer's countdown animates until it runs out: time moves only through pass().
        compose.mainClock.autoAdvance = false
        val phone = "09120000112"
        val token = activeExpert(phone)
        // The expert is online on the server, so the request created next can be offered to them.
        api(token, "PUT", "expert/profile", """{"ready_to_service":1}""")
        backend.createServiceRequest(phone = phone, origin = Place(35.70, 51.40, "مبدا"), destination = Place(35.75, 51.45, "مقصد"))
        launch()
        waitFor("مبدا", substring = true)
        // Waits for a route that ends at the destination's latitude; the next line checks that the
        // newest route starts at the origin's.
        waitUntil { mapView().polylines.any { line -> Math.abs(line.points.last().latitude - 35.75) < 1e-9 } }
        assertEquals(35.70, mapView().polylines.last().points.first().latitude, 1e-9)
        // No tabs: the bottom bar is hidden while an offer shows.
        assertEquals(0, tabs())
    }

    @Test
    fun aDeniedLocationPermissionIsSaidAndTheExpertStaysOffline() {
        // Without device() the location permission is not granted, so the centre button asks for
        // it first.
        val token = activeExpert("09120000113")
        launch()
        home()
        tapCentreButton()
        waitFor(string(R.string.location_permission_desc))
        click(string(R.string.enable))
        answerPermission(Manifest.permission.ACCESS_FINE_LOCATION, granted = false)
        waitFor(string(R.string.location_permission_denied))
        // After the denial the server's flag is still 0.
        assertTrue(profile(token).contains("\"ready_to_service\":0"))
    }

    @Test
    fun notificationsDrawingOverAppsAndALowBalanceAreAskedForInTurn() {
        val token = activeExpert("09120000114")
        // Location is granted and GPS is on, so the checks met in turn are the notification
        // permission, then drawing over apps, then the balance.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A danger zone of 50,000 makes the balance check refuse going online.
        backend.setConfig("wallet_danger_zone", "50000")
        try {
            launch()
            home()
            tapCentreButton()
            waitFor(string(R.string.notification_permission_denied))
            click(string(R.string.enable))
            answerPermission(Manifest.permission.POST_NOTIFICATIONS, granted = true)
            click(string(R.string.display_over_apps_desc))
            click(string(R.string.enable))
            // Overlay permission is granted in system settings: the app opens that screen for a
            // result, and the test then allows it by hand.
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity()).nextStartedActivityForResult.intent.action)
            ShadowSettings.setCanDrawOverlays(true)
            tapCentreButton()
            // The second tap passes both permissions and stops at the balance check, so the
            // profile stays offline.
            waitFor(string(R.string.recharge_wallet_to_get_service))
            assertTrue(profile(token).contains("\"ready_to_service\":0"))
            click(string(R.string.charge_wallet))
            waitFor(string(R.string.desired_amount))
        } finally {
            backend.setConfig("wallet_danger_zone", "0")
            // The app keeps its copy for the process: a later test that an earlier socket event sends
            // straight to home, before its splash reloads the config, would still see 50,000.
            AppConfig.WALLET_DANGER_ZONE = 0
        }
    }

    @Test
    fun turningLocationOffTakesTheExpertOfflineAndShowsTheHint() {
        val token = activeExpert("09120000115")
        // Online on the server before launch, with location ready, so home starts without the
        // hint.
        api(token, "PUT", "expert/profile", """{"ready_to_service":1}""")
        device()
        launch()
        home()
        assertFalse(shows(string(R.string.enable_location_desc)))
        // Both providers go off so none is left on, and the broadcast tells the app, which then
        // takes the expert offline on the server.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        waitUntil { profile(token).contains("\"ready_to_service\":0") }
        waitFor(string(R.string.enable_location_desc))
    }

    @Test
    fun theBottomBarHidesWhileTheDrawerIsOpenAndElsewhereTheCentreButtonSendsHome() {
        activeExpert("09120000116")
        launch()
        home()
        // Three tabs at home.
        assertEquals(3, tabs())
        // The top bar's drawer button is the only button on the home screen.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        // Opening the drawer hides the bar.
        waitUntil { tabs() == 0 }
        // The close target carries the close_drawer description from the Compose UI library;
        // running its OnClick closes the drawer.
        compose.onNodeWithContentDescription(string(androidx.compose.ui.R.string.close_drawer))
            .performSemanticsAction(SemanticsActions.OnClick)
        waitUntil { tabs() == 3 }
        // Tab index 1 opens the wallet, where the centre button does not toggle online but shows a
        // hint about going back home.
        compose.onAllNodes(isSelectable())[1].performClick()
        waitFor(string(R.string.wallet_credit))
        tapCentreButton()
        waitFor(string(R.string.back_home_hint))
    }

    @Test
    fun theDrawerShowsTheExpertAndDialsSupport() {
        activeExpert("09120000117")
        launch()
        home()
        // The drawer header shows the name saved by activeExpert.
        waitFor("علی رضایی")
        fromDrawer(R.string.call_support)
        // Dialing is an intent to the dialer; the shadow keeps it instead of opening anything.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:${AppConfig.SUPPORT_PHONE}", dial.dataString)
    }

    @Test
    fun theDrawerShowsNoNullNameWhileTheProfileIsOnItsWay() {
        activeExpert("09120002501")
        // What the push service does on a message: the app goes straight to home, before any profile.
        MessageManager.setMessage(true)
        // The stand-in answers nothing while its lock is held.
        synchronized(backend.lock) {
            // While the lock is held no reply arrives, so home is drawn with no profile, and the
            // drawer's account label must show with no "null" text.
            launch()
            waitFor(string(R.string.account))
            assertFalse(shows("null", substring = true))
        }
        // Once the lock is released the profile arrives and the name fills in.
        waitFor("علی رضایی")
    }

    @Test
    fun anOfferedRequestWithNoInvoiceYetShowsAZeroPrice() {
        // Stops the clock, so the offer's countdown cannot run out while the test waits.
        compose.mainClock.autoAdvance = false
        val phone = "09120002502"
        api(activeExpert(phone), "PUT", "expert/profile", """{"ready_to_service":1}""")
        // With no base items the request has no invoice lines to sum.
        backend.createServiceRequest(phone, baseItems = emptyList())
        launch()
        waitFor(string(R.string.initial_price))
        // The offer still shows, with a price of 0 beside its accept button.
        assertTrue(shows("0") && shows(string(R.string.accept)))
    }

    @Test
    fun anAcceptedJobWhoseRequestIsNotLoadedIgnoresTheNavigationButton() {
        val phone = "09120002503"
        val token = activeExpert(phone)
        api(token, "PUT", "expert/profile", """{"ready_to_service":1}""")
        // The request is accepted on the server before launch, so home opens on the job's buttons.
        call(token, "GET", "expert/service-request/accept/${backend.createServiceRequest(phone)}")
        launch()
        waitFor(string(R.string.navigation))
        // Home still holds the accepted job while the stored profile is gone, as logout's cleanup leaves it.
        ProfileData.profileData.value = null
        // The bottom bar now shows over the buttons: the tap goes to the button itself.
        waitFor(string(R.string.navigation_to_destination))
        // Runs as a semantics action because the bar covers the button. The tap must do nothing,
        // so home stays on the job with its cash button.
        compose.onNodeWithText(string(R.string.navigation_to_destination)).performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
        assertTrue(shows(string(R.string.received_cash)))
    }

    @Test
    fun logoutGoesOfflineClearsTheStoreAndReturnsToLogin() {
        val token = activeExpert("09120000118")
        launch()
        home()
        // Logout sits in the drawer and asks for confirmation.
        fromDrawer(R.string.logout)
        click(string(R.string.yes_logout))
        // The phone sample hint marks the login screen.
        waitFor(string(R.string.phone_sample))
        // Logout leaves an empty token in the store, the same value the rule's setup writes.
        assertEquals("", kotlinx.coroutines.runBlocking { store.getString("USER_TOKEN") })
        // The server now refuses the old token, so the session ended there too.
        assertTrue(profile(token).contains("Unauthenticated."))
    }
}
