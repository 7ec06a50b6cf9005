/*
 * Keeps settings in the private app_preferences file, looked up through the application context on
 * every access, so it works only after AndroidApplication.onCreate has set the instance. Boolean
 * settings share save, and their getters supply the defaults. The language falls back to the
 * device locale when nothing is saved.
 */
package org.brirelia.presentation.ui

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import org.brirelia.app.AndroidApplication

/**
 * The app's saved settings, in one SharedPreferences file. The notification states are on until
 * the user turns them off; showing the user's location is off.
 */
object AppPreferences {
    private const val LANGUAGE = "user_pref_language"
    private const val TOKEN = "token"
    private const val EVENTS = "notification_events"
    private const val EVENTS_DAYS_BEFORE = "notification_events_days_before"
    private const val EVENTS_HOURS_BEFORE = "notification_events_hours_before"
    private const val MEETINGS = "notification_meetings"
    private const val TRANSPORTS = "notification_transports"
    private const val SHOW_MY_GPS_LOCATION = "show_my_gps_location"

    /**
     * A getter rather than a field, so nothing touches a Context until first use; Android hands
     * back the same SharedPreferences object for the same name each time.
     */
    private val preferences: SharedPreferences
        get() = AndroidApplication.getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    var isEnableShowMyGPSLocation: Boolean
        get() = preferences.getBoolean(SHOW_MY_GPS_LOCATION, false)
        set(value) = save(SHOW_MY_GPS_LOCATION, value)

    /**
     * With no saved value this gives the locale's lower-case language code, for example de on a
     * German device, which is outside the four codes LanguageDialog offers.
     */
    fun getUserPrefLanguage(): String = preferences.getString(LANGUAGE, null) ?: Locale.getDefault().language

    fun setUserPrefLanguage(language: String) = preferences.edit().putString(LANGUAGE, language).apply()

    fun getToken(): String = preferences.getString(TOKEN, "")!!

    fun getNotificationEventsSwitchState() = preferences.getBoolean(EVENTS, true)

    fun setNotificationEventsSwitchState(state: Boolean) = save(EVENTS, state)

    fun getNotificationEventsDaysBeforeState() = preferences.getBoolean(EVENTS_DAYS_BEFORE, true)

    fun setNotificationEventsDaysBeforeState(state: Boolean) = save(EVENTS_DAYS_BEFORE, state)

    fun getNotificationEventsHoursBeforeState() = preferences.getBoolean(EVENTS_HOURS_BEFORE, true)

    fun setNotificationEventsHoursBeforeState(state: Boolean) = save(EVENTS_HOURS_BEFORE, state)

    fun getNotificationMeetingsSwitchState() = preferences.getBoolean(MEETINGS, true)

    fun setNotificationMeetingsSwitchState(state: Boolean) = save(MEETINGS, state)

    fun getNotificationTransportsSwitchState() = preferences.getBoolean(TRANSPORTS, true)

    fun setNotificationTransportsSwitchState(state: Boolean) = save(TRANSPORTS, state)

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    private fun save(key: String, state: Boolean) = preferences.edit().putBoolean(key, state).apply()

    /** Forgets everything saved here; logout calls it. */
    fun clear() = preferences.edit().clear().apply()
}
