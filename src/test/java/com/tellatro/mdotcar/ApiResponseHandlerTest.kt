/*
 * Checks how replies become response objects by calling the real repositories against the test
 * backend. The API service is built from the same NetworkModule providers the app uses. The tests
 * cover a success, a validation refusal, a call with no active network, and whether OkHttp's
 * logger records request data.
 */
package com.tellatro.mdotcar

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.dataStore.DataStoreRepositoryImpl
import com.tellatro.mdotcar.di.NetworkModule
import com.tellatro.mdotcar.repository.LoginRepository
import com.tellatro.mdotcar.repository.SplashRepository
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The rules of ApiResponseHandler, through the repositories as Hilt joins them to the network module. */
@RunWith(AndroidJUnit4::class)
class ApiResponseHandlerTest {
    private val backend = Server.backend
    private val api = NetworkModule.provideAuthApiService(NetworkModule.provideRetrofit())
    private val context = ApplicationClass.context

    @Test
    fun aReplyCarriesItsBodyAndStatus() = runBlocking {
        val response = SplashRepository(api, DataStoreRepositoryImpl(context)).getConfigData().first()
        assertEquals(200, response.statusCode)
        // The config reply must carry the backend's WebSocket port as a string.
        assertEquals(backend.wssPort.toString(), response.data?.data?.reverb_port)
    }

    @Test
    fun aRefusalGivesTheMessageOfItsErrorBody() = runBlocking {
        // A two-digit number is refused with 422; data stays null and error holds the message from
        // the error body.
        val response = LoginRepository(api).login("12").first()
        assertEquals(422, response.statusCode)
        assertNull(response.data)
        assertEquals("شماره موبایل معتبر نیست", response.error)
    }

    @Test
    fun withoutANetworkNothingIsSent() = runBlocking {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the call end before sending. The test expects status
        // -1, the internet error text, and no code recorded for the number on the backend.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val response = LoginRepository(api).login("9120000009").first()
        assertEquals(-1, response.statusCode)
        assertEquals(context.getString(R.string.internet_error), response.error)
        assertNull(backend.lastCode("9120000009"))
    }

    @Test
    fun aReleaseBuildLogsNoBodies() = runBlocking {
        val logged = mutableListOf<String>()
        val okhttp = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        }
        // The handler is removed in finally, so a failing login cannot leave it attached to
        // OkHttp's logger for later tests.
        okhttp.addHandler(handler)
        try {
            LoginRepository(api).login("9120000011").first()
        } finally {
            okhttp.removeHandler(handler)
        }
        // Passes only if no logged line contains the phone number sent in the login request.
        assertTrue(logged.none { "9120000011" in it })
    }
}
