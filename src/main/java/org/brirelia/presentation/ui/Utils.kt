package org.brirelia.presentation.ui

import android.content.Context
import android.content.Intent
import org.brirelia.app.AndroidApplication

object Utils {
    fun startLocationService(context: Context) {
        context.startService(Intent(context, LocationService::class.java))
    }

    /** Stops the location service and saves that the user's location is no longer shown. */
    fun stopLocationService() {
        val context = AndroidApplication.getContext()
        context.stopService(Intent(context, LocationService::class.java))
        AppPreferences.isEnableShowMyGPSLocation = false
    }
}
