package org.brirelia.presentation.ui

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.IBinder

/**
 * Runs while the user's location is shown: it takes GPS updates from the system and keeps the
 * newest fix, and stops taking them when destroyed.
 */
class LocationService : Service(), LocationListener {
    var lastLocation: Location? = null
        private set

    private val locationManager: LocationManager
        get() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun onCreate() {
        super.onCreate()
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this)
    }

    override fun onLocationChanged(location: Location) {
        lastLocation = location
    }

    override fun onDestroy() {
        locationManager.removeUpdates(this)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val MIN_TIME_MS = 10_000L
        private const val MIN_DISTANCE_M = 10f
    }
}
