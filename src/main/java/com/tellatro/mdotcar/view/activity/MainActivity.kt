package com.tellatro.mdotcar.view.activity

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat

import com.tellatro.mdotcar.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * MainActivity is the entry point for the app's UI.
 * This activity handles the initialization of the app's window flags, sets up the WakeLock
 * to keep the device awake, and launches the main content using Jetpack Compose.
 */
@AndroidEntryPoint  // Enables Hilt for dependency injection
class MainActivity : ComponentActivity() {

    // WakeLock is used to prevent the device from going to sleep
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * onCreate is called when the activity is created. It sets up the UI and initializes components
     * such as the WakeLock to keep the device awake.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the lock-screen and screen-on flags are already on
        // the window when content is first attached.
        setupWindowFlags()  // Set up the window flags for showing over the lock screen
        super.onCreate(savedInstanceState)

        initializeWakeLock()  // Initialize the WakeLock to keep the device awake
        // The timeout (10 × 60 × 1000 = 600,000 ms) lets the lock lapse on its own if onStop never
        // runs.
        wakeLock?.acquire(10 * 60 * 1000L)  // Acquire WakeLock for a maximum of 10 minutes

        // A launch without this extra is treated the same as one passing "1".
        val isFromSocket = intent.getStringExtra("isFromSocket") ?: "1"

        // Set the content of the activity to the MyApp composable
        setContent {
            MyApp(
                isFromSocket,  // Passing the isFromSocket extra
                intent  // Passing the activity's intent
            )
        }
    }

    /**
     * onStop is called when the activity is no longer visible. It ensures that the WakeLock
     * is released to allow the device to go to sleep.
     */
    override fun onStop() {
        super.onStop()
        // The isHeld check matters because the 10-minute timeout may already have released the
        // lock, and releasing a lock that is no longer held throws. Nothing acquires it again in
        // onStart, so a returning user runs without it until the activity is recreated.
        wakeLock?.takeIf { it.isHeld }?.run { release() }  // Release the WakeLock if it's held
    }

    /**
     * setupWindowFlags keeps the screen on, shows the activity over the lock screen and sets the status bar color.
     */
    @Suppress("DEPRECATION")
    private fun setupWindowFlags() {
        window.apply {
            // Set the status bar color using a resource from colors.xml
            statusBarColor = ContextCompat.getColor(this@MainActivity, R.color.primary_color)

            // Keep the screen on, turn it on and show the activity above the keyguard
            addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }
    }

    /**
     * initializeWakeLock sets up a partial WakeLock that also wakes the device when acquired.
     */
    @Suppress("DEPRECATION")
    private fun initializeWakeLock() {
        // Accessing the power manager service
        (getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,  // Keeps the CPU running and wakes the device
                "WakeLock"  // Tag for the WakeLock
            )
            .also {
                // This is kept in a field so onStop can release the same instance.
                wakeLock = it  // Store the WakeLock instance
            }
    }
}
