/*
 * Drives SettingActivity through Robolectric: the state it opens with, each toggle, the language
 * list, logout and the location switch. Results are read from the shared preferences file, the
 * message database, shadow intents and services, and a LocalServer. Each test opens fresh
 * activities. The language test installs a security manager that turns exit into an exception, so
 * the JVM survives the restart.
 */
package org.brirelia

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import java.security.Permission
import org.brirelia.app.utils.MessageDatabase
import org.brirelia.presentation.ui.AppPreferences
import org.brirelia.presentation.ui.LocationService
import org.brirelia.presentation.ui.activities.SettingActivity
import org.brirelia.presentation.ui.activities.login.LoginFragmentActivity
import org.brirelia.presentation.ui.core.api.JSONArrayRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val saved = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * setup runs create, start and resume and makes the activity visible, so the listeners and the
     * startup request are already in place.
     */
    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun eventPreferences() = listOf(AppPreferences.getNotificationEventsSwitchState(),
        AppPreferences.getNotificationEventsDaysBeforeState(), AppPreferences.getNotificationEventsHoursBeforeState())

    private fun SettingActivity.answerLogout(button: Int) {
        val found = ArrayList<View>()
        // Finds the logout row by its text; single fails unless exactly one view shows it.
        window.decorView.findViewsWithText(found, getString(R.string.logout), View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        looper.idle()
    }

    private fun SettingActivity.chooseLanguage(index: Int) {
        (language!!.parent as View).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
    }

    @Test
    fun opensWithTheSavedStatesAndTellsTheServerTheLanguage() {
        // Only events and meetings are saved off; the other switches keep the AppPreferences
        // defaults.
        saved.edit().putString("token", "t-42").putString("user_pref_language", "ru")
            .putBoolean("notification_events", false).putBoolean("notification_meetings", false).commit()
        // Listening on server_url's port catches the language request sent while the screen opens;
        // take blocks until it arrives, and use closes the server afterwards.
        val activity = LocalServer(Uri.parse(app.getString(R.string.server_url)).port).use { server ->
            open().also {
                val received = server.received.take()
                assertEquals("""POST /user/language t-42 {"language":"ru"}""",
                    "${received.method} ${received.uri} ${received.headers.getFirst("USER-AUTH")} ${received.body}")
            }
        }
        with(activity) {
            // The reminders read true because only the events key was saved false; location is off
            // by default.
            assertEquals(listOf(false, true, true, false, true, false),
                listOf(eventsSwitch, eventDayPush, eventHourPush, meetingSwitch, transportSwitch, geoSwitch).map { it!!.isChecked })
            // The reminder block is hidden while events are off, and the location block while
            // location is off.
            assertEquals(listOf(View.GONE, View.GONE), listOf(eventPushLayout, geoLayout).map { it!!.visibility })
            assertEquals(getString(R.string.language_ru), language!!.text)
            assertEquals("SETTINGS", requireViewById<Toolbar>(R.id.activityFragmentToolbar).title)
            shadowOf(this).clickMenuItem(android.R.id.home)
            assertTrue(isFinishing)
        }
        saved.edit().putString("user_pref_language", "de").commit()
        assertEquals(app.getString(R.string.language_unknown), open().language!!.text)
    }

    @Test
    fun togglesSaveTheirOwnStatesAndTheEventSwitchRulesTheReminders() = with(open()) {
        // Turning events off saves both reminders off as well, and turning it back on saves all
        // three on.
        eventsSwitch!!.performClick()
        assertEquals(listOf(false, false, false), eventPreferences())
        assertEquals(View.GONE, eventPushLayout!!.visibility)
        eventsSwitch!!.performClick()
        assertEquals(listOf(true, true, true), eventPreferences())
        assertEquals(View.VISIBLE, eventPushLayout!!.visibility)
        eventDayPush!!.performClick()
        assertEquals(listOf(true, false, true), eventPreferences())
        // Turning off the last remaining reminder also turns events off and hides the block.
        eventHourPush!!.performClick()
        assertEquals(listOf(false, false, false), eventPreferences())
        assertEquals(listOf(false, View.GONE), listOf(eventsSwitch!!.isChecked, eventPushLayout!!.visibility))
        meetingSwitch!!.performClick()
        transportSwitch!!.performClick()
        assertEquals(listOf(false, false),
            listOf(AppPreferences.getNotificationMeetingsSwitchState(), AppPreferences.getNotificationTransportsSwitchState()))
    }

    @Test
    fun choosingAnotherLanguageSavesItAndRestartsTheApp() {
        saved.edit().putString("user_pref_language", "en").commit()
        val activity = open()
        // Index 0 is en, the saved language, so nothing finishes and no activity starts.
        activity.chooseLanguage(0)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        // checkExit throws instead of letting exit end the JVM; the empty checkPermission allows
        // installing and later removing the manager.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: Permission) {}
        })
        try {
            // Picking pl saves it and starts the restart intents before calling exit, so both can
            // be seen after the exception.
            assertThrows(SecurityException::class.java) { activity.chooseLanguage(2) }
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals("pl", AppPreferences.getUserPrefLanguage())
        // nextStartedActivity pops the newest intent first until none is left, so reversing the
        // list gives start order: settings, a home intent with no component, then login.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
        assertEquals(listOf(SettingActivity::class.java.name, null, LoginFragmentActivity::class.java.name),
            started.map { it.component?.className })
        assertTrue(started[1].hasCategory(Intent.CATEGORY_HOME) && activity.isFinishing)
        assertEquals(app.getString(R.string.language_pl), open().language!!.text)
        // A request built now carries lang=pl, so the helpers read the language when they are
        // built.
        assertTrue(JSONArrayRequest("http://127.0.0.1/events", null, {}, {}).url.endsWith("/events?lang=pl"))
    }

    @Test
    fun logoutAsksThenClearsTheSessionAndOpensLogin() {
        saved.edit().putString("token", "t-42").commit()
        MessageDatabase(app).use { it.writableDatabase.insert(MessageDatabase.MESSAGE_TABLE, null, ContentValues().apply { put("body", "hi") }) }
        val activity = open()
        // Cancel must leave the dialog closed, the screen open and the token kept.
        activity.answerLogout(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing || activity.isFinishing)
        assertEquals("t-42", AppPreferences.getToken())

        activity.answerLogout(AlertDialog.BUTTON_POSITIVE)
        assertEquals("", AppPreferences.getToken())
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        MessageDatabase(app).use { assertEquals(0, DatabaseUtils.queryNumEntries(it.readableDatabase, MessageDatabase.MESSAGE_TABLE)) }
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginFragmentActivity::class.java.name, login.component!!.className)
        // CLEAR_TASK with NEW_TASK starts login as the only task, so Back cannot return to
        // settings.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, login.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun locationSwitchRunsTheLocationServiceWhichKeepsTheNewestFix() {
        val activity = open()
        // Setting isChecked fires the change listener as a tap would: the flag is saved and the
        // service start is recorded.
        activity.geoSwitch!!.isChecked = true
        assertTrue(AppPreferences.isEnableShowMyGPSLocation)
        // Builds the service from that start intent and runs onCreate, which registers for GPS
        // updates.
        val service = Robolectric.buildService(LocationService::class.java, shadowOf(app).nextStartedService).create()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.simulateLocation(fix(52.2, 20))
        locations.simulateLocation(fix(50.1, 40))
        // Delivers the queued fixes; the service keeps only the newest, latitude 50.1.
        looper.idle()
        assertEquals(50.1, service.get().lastLocation!!.latitude, 0.0)

        activity.geoSwitch!!.isChecked = false
        assertFalse(AppPreferences.isEnableShowMyGPSLocation)
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // onDestroy removes the listener, so the 48.0 fix below is never seen.
        service.destroy()
        locations.simulateLocation(fix(48.0, 60))
        looper.idle()
        assertEquals(50.1, service.get().lastLocation!!.latitude, 0.0)
    }

    private fun fix(latitude: Double, seconds: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        elapsedRealtimeNanos = seconds * 1_000_000_000
    }
}
