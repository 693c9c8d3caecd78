package com.tellatro.mdotcar

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import java.net.ServerSocket
import org.junit.Test
import standin.backend.Backend

/** The host launches MainActivity with the real application and the splash screen asks for the config. */
class StartTest : AppTest() {

    @Test
    fun splashShowsTheErrorWhenTheServerCannotBeReachedAndRetries() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("mdotcar.server", "http://127.0.0.1:$port/")
        launch()
        waitFor(string(R.string.server_error))
        val late = Backend.start(port)
        try {
            compose.onNode(hasClickAction()).performClick()
            waitFor(string(R.string.next))
        } finally {
            late.stop()
        }
    }
}
