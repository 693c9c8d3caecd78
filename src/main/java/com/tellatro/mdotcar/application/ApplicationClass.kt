/*
 * Serves as the Hilt application entry point and saves the application context in a static field
 * once onCreate runs.
 */
package com.tellatro.mdotcar.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class ApplicationClass : Hilt_ApplicationClass() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
