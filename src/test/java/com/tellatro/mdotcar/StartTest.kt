package com.tellatro.mdotcar

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.activity.MainActivity
import java.net.ServerSocket
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The host launches MainActivity with the real application: the splash screen asks for the config. */
@RunWith(AndroidJUnit4::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtAClosedPort() {
            val port = ServerSocket(0).use { it.localPort }
            System.setProperty("mdotcar.server", "http://127.0.0.1:$port/")
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun splashShowsTheErrorWhenTheServerCannotBeReached() {
        val error = GeneralUtils.getAppString(R.string.server_error)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(error).fetchSemanticsNodes().isNotEmpty() }
    }
}
