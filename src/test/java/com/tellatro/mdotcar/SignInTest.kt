/*
 * Tests the sign-in path from a fresh start: the onboarding pages, the phone number screen, the
 * verification code screen, and the update check on the splash screen. Each test launches the app
 * and moves through it by visible text and text fields, and checks both the screen and the values
 * the app saves in store. backend.lastCode exposes the code the backend sent, so the tests can
 * type either the real code or a different one. Tests that change the backend's code lifetime or
 * version settings put them back in finally, so the following tests see the usual values.
 */
package com.tellatro.mdotcar

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 1-4: splash, onboarding, the phone number and the code. */
class SignInTest : AppTest() {

    /**
     * Waits for the phone screen, types the number, and submits it with continue.
     */
    private fun typePhone(phone: String) {
        waitFor(string(R.string.phone_sample))
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        click(string(R.string.str_continue))
    }

    @Test
    fun firstRunWalksTheOnboardingPagesToLoginAndRemembersIt() {
        launch()
        click(string(R.string.next))
        click(string(R.string.next))
        click(string(R.string.start))
        waitFor(string(R.string.phone_sample))
        // Finishing the pages saves false under SHOW_ONBOARDING, so later starts skip them.
        assertEquals(false, runBlocking { store.getBoolean("SHOW_ONBOARDING") })
    }

    @Test
    fun anInvalidNumberSendsNoCode() {
        onboarded()
        launch()
        // A number starting with 08 is refused before it reaches the backend: no code is recorded
        // and the code screen never opens.
        typePhone("08123456789")
        pass(1000)
        assertNull(backend.lastCode("08123456789"))
        assertFalse(shows(string(R.string.str_verify)))
    }

    @Test
    fun aValidNumberOpensTheCodeScreenAndAWrongCodeIsRefused() {
        onboarded()
        launch()
        typePhone("09120000001")
        waitFor(string(R.string.verification_message, "09120000001"))
        val code = backend.lastCode("09120000001")!!
        // Picks a code that cannot be the real one: "2222" when the real code is "1111", and
        // "1111" otherwise.
        val wrong = if (code == "1111") "2222" else "1111"
        // The code screen has one text field per digit, and each field gets the matching character
        // of the wrong code.
        compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().indices.forEach { i ->
            compose.onAllNodes(hasSetTextAction())[i].performTextInput(wrong[i].toString())
        }
        click(string(R.string.str_verify))
        waitFor("کد تایید اشتباه است")
        // A refused code leaves USER_TOKEN as an empty string.
        assertEquals("", runBlocking { store.getString("USER_TOKEN") })
    }

    @Test
    fun theRightCodeStoresTheTokenAndOpensTheFirstMissingStep() {
        onboarded()
        launch()
        typePhone("09120000002")
        waitFor(string(R.string.verification_message, "09120000002"))
        val code = backend.lastCode("09120000002")!!
        code.forEachIndexed { i, digit -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(digit.toString()) }
        click(string(R.string.str_verify))
        // The identity step is the first missing step for a new expert, and reaching it means the
        // token and expert id were saved.
        waitFor(string(R.string.identity_description))
        assertTrue(runBlocking { store.getString("USER_TOKEN") }!!.isNotBlank())
        assertTrue(runBlocking { store.getString("EXPERT_ID") }!!.isNotBlank())
    }

    @Test
    fun theCodeIsSentAgainOnlyOnceTheCountdownEndsAndTheNewCodeSignsIn() {
        onboarded()
        launch()
        try {
            // An eight-second first code keeps the countdown short; every code sent after it lasts
            // 120 seconds, which shows as 02:00 or 01:5x.
            backend.codeSeconds = 8
            typePhone("09120000003")
            waitFor(string(R.string.verification_message, "09120000003"))
            backend.codeSeconds = 120
            // Before the end a tap sends nothing: the countdown keeps the first, eight-second expiry.
            waitUntil { texts().any { it.startsWith("00:0") && it != "00:00" } }
            click(string(R.string.send_again))
            pass(500)
            // No minute-long countdown means the early tap did not send a new code.
            assertFalse(texts().any { it.startsWith("01:") || it.startsWith("02:") })
            waitFor("00:00")
            click(string(R.string.send_again))
            waitUntil { texts().any { it.startsWith("01:5") || it == "02:00" } }
            backend.lastCode("09120000003")!!.forEachIndexed { i, digit ->
                compose.onAllNodes(hasSetTextAction())[i].performTextInput(digit.toString())
            }
            click(string(R.string.str_verify))
            waitFor(string(R.string.identity_description))
        } finally {
            // Restores the 120-second lifetime even if the test fails part way.
            backend.codeSeconds = 120
        }
    }

    @Test
    fun aStoredTokenTheServerRefusesLeadsToLogin() {
        onboarded()
        // A token the backend does not know should send the app back to the login screen.
        runBlocking { store.putString("USER_TOKEN", "no-such-token") }
        launch()
        waitFor(string(R.string.phone_sample))
    }

    @Test
    fun aForcedUpdateCannotBePassedAndAnOptionalOneCan() {
        try {
            // With both values set to 9 the update dialog offers no cancel; with 9 and 1 it can be
            // cancelled, and onboarding follows.
            backend.setVersions("9", "9")
            launch()
            waitFor(string(R.string.update_app_desc))
            pass(500)
            assertFalse(shows(string(R.string.cancel)))
            backend.setVersions("9", "1")
            launch()
            click(string(R.string.cancel))
            waitFor(string(R.string.next))
        } finally {
            // Restores the versions the other tests expect.
            backend.setVersions("4", "4")
        }
    }
}
