package org.brirelia.app

import android.app.Application
import android.content.Context

/**
 * The manifest's Application. It keeps itself so that code without a Context of its own
 * (AppPreferences, SettingActivity.makeRequest) can reach the application context.
 */
class AndroidApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: AndroidApplication

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
