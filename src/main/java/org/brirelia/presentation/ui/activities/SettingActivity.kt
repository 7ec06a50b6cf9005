/*
 * Shows the settings screen. It stores notification and location choices in AppPreferences, shows
 * the chosen language and lets the user change it, and handles logout. onCreate first binds every
 * widget, because later steps dereference them with !!. It then styles the toolbar, loads the
 * stored states into the widgets, and only then attaches the activity as the one checked-change
 * listener. That listener picks a branch by view id and writes to AppPreferences. Changing the
 * language finishes the activity and restarts the whole app. Logout wipes local state and opens
 * the login screen in a fresh task.
 */
package org.brirelia.presentation.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import org.brirelia.R
import org.brirelia.app.AndroidApplication
import org.brirelia.presentation.ui.AppPreferences
import org.brirelia.presentation.ui.Utils
import org.brirelia.presentation.ui.activities.login.LoginFragmentActivity
import org.brirelia.presentation.ui.language.LanguageDialog
import org.brirelia.presentation.ui.language.LanguageDialogOnApplyListener
import org.brirelia.presentation.ui.language.UserLanguageRequest

class SettingActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {
    var language: TextView? = null
    var eventsSwitch: Switch? = null
    var geoSwitch: Switch? = null

    var eventPushLayout: RelativeLayout? = null
    var eventDayPush: CheckBox? = null
    var eventHourPush: CheckBox? = null
    var meetingSwitch: Switch? = null
    var transportSwitch: Switch? = null
    var meetingLayout: RelativeLayout? = null
    var transportLayout: RelativeLayout? = null
    var geoLayout: CardView? = null
    var eventLayout: LinearLayout? = null
    var notificationLayout: CardView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting)

        // openApp reads this value later in restartApp to relaunch the app.
        PACKAGE_NAME = applicationContext.packageName

        initWidgets()
        initToolbar()
        // This runs before initEventSwitch attaches the listeners, so loading the stored states
        // here never writes them back to preferences.
        updateChecks()
        initEventSwitch()
        showLanguage()
        makeRequest()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun initEventSwitch() {


        eventsSwitch!!.setOnCheckedChangeListener(this)
        eventDayPush!!.setOnCheckedChangeListener(this)
        eventHourPush!!.setOnCheckedChangeListener(this)

        meetingSwitch!!.setOnCheckedChangeListener(this)
        transportSwitch!!.setOnCheckedChangeListener(this)
        geoSwitch!!.setOnCheckedChangeListener(this)

        // The day and hour panel is visible only while the stored master events state is on.
        if (AppPreferences.getNotificationEventsSwitchState()) {
            eventPushLayout!!.setVisibility(View.VISIBLE)
        } else {
            eventPushLayout!!.setVisibility(View.GONE)
        }

    }

    /**
     * Sets the master, day and hour preferences to the same value, then updateChecks syncs the
     * widgets. The listeners are attached by now, so any box whose checked state changes calls
     * onCheckedChanged again. Example: with both boxes unchecked, turning events on sets both to
     * true, and each box's branch then writes true once more.
     */
    private fun setEventNotificationsPreferences(state: Boolean, visibility: Int) {
        eventPushLayout!!.setVisibility(visibility)
        AppPreferences.setNotificationEventsSwitchState(state)
        AppPreferences.setNotificationEventsDaysBeforeState(state)
        AppPreferences.setNotificationEventsHoursBeforeState(state)
        updateChecks()
    }

    private fun updateChecks() {
        eventsSwitch!!.setChecked(AppPreferences.getNotificationEventsSwitchState())
        eventDayPush!!.setChecked(AppPreferences.getNotificationEventsDaysBeforeState())
        eventHourPush!!.setChecked(AppPreferences.getNotificationEventsHoursBeforeState())
        meetingSwitch!!.setChecked(AppPreferences.getNotificationMeetingsSwitchState())
        transportSwitch!!.setChecked(AppPreferences.getNotificationTransportsSwitchState())
        geoSwitch!!.setChecked(AppPreferences.isEnableShowMyGPSLocation)

    }


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.getId()) {
            R.id.events_switch -> if (eventsSwitch!!.isChecked()) setEventNotificationsPreferences(true, View.VISIBLE) else setEventNotificationsPreferences(
                false,
                View.GONE
            )
            R.id.event_push_day_check -> AppPreferences.setNotificationEventsDaysBeforeState(eventDayPush!!.isChecked())
            R.id.event_push_hour_check -> AppPreferences.setNotificationEventsHoursBeforeState(eventHourPush!!.isChecked())
            // Turning the switch on stores the flag and starts the location service. Turning it
            // off only stops the service.
            R.id.geoSwitch -> if (geoSwitch!!.isChecked()) {
                AppPreferences.isEnableShowMyGPSLocation = true
                Utils.startLocationService(this)
            }
            else  {
                Utils.stopLocationService()
            }
            R.id.meeeting_switch -> AppPreferences.setNotificationMeetingsSwitchState(meetingSwitch!!.isChecked())
            R.id.transport_switch -> AppPreferences.setNotificationTransportsSwitchState(transportSwitch!!.isChecked())
        }

        // This check runs after every change. If both reminder boxes end up unchecked, the master
        // switch is forced off. If the switch was on, that fires the events_switch branch, which
        // hides the panel and stores false for all three. Example: unchecking hour while day is
        // already unchecked turns events off completely. If the switch is already off,
        // setChecked(false) changes nothing and fires no callback.
        if (!eventDayPush!!.isChecked() && !eventHourPush!!.isChecked()) {
            eventsSwitch!!.setChecked(false)
        }

    }

    fun onShowLogoutDialog(v: View) {
        // The user must confirm before logging out. The negative button only closes the dialog.
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(resources.getString(R.string.logout_dialog_msg))
        alertDialogBuilder.setPositiveButton(
            resources.getString(R.string.logout_yes),
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    logout()
                }
            })
        alertDialogBuilder.setNegativeButton(
            resources.getString(R.string.logout_no),
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )
        alertDialogBuilder.show()
    }

    private fun logout() {

        // Local preferences are reset, location tracking stops and the Facebook session is
        // disconnected before the login screen opens.
        org.brirelia.app.utils.Utils.resetPreference()
        Utils.stopLocationService()
        org.brirelia.app.utils.Utils.disconnectFromFacebook()
        val intent = Intent(this, LoginFragmentActivity::class.java)
        // CLEAR_TASK together with NEW_TASK leaves the login screen as the only activity in a new
        // task, so the back key cannot return to settings.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
        finish()
        org.brirelia.app.utils.Utils.clearMessageTable()
    }


    fun showLanguageDialog(v: View) {

        // onApply does any work only when the user chose a language different from the current
        // one. It then closes this screen, starts it again with the same intent and restarts the
        // app.
        LanguageDialog(this, object : LanguageDialogOnApplyListener {
            override fun onApply(isAlreadySelectedLanguage: Boolean) {

                if (!isAlreadySelectedLanguage) {
                    finish()
                    startActivity(intent)
                    showLanguage()
                    restartApp()
                }
            }
        })

    }

    private fun restartApp() {
        // Sends the user to the home screen in a new, cleared task and finishes this activity. It
        // then asks for the app's own launch intent through openApp and ends the current process
        // with System.exit(0). The relaunched activity therefore starts in a new process.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
        finish()
        openApp(this@SettingActivity, PACKAGE_NAME)
        System.exit(0)

    }

    private fun showLanguage() {

        // Maps the stored language code to its display label. Any other code, null included,
        // leaves the text as it was.
        when (AppPreferences.getUserPrefLanguage()) {
            "en" -> language!!.text = resources.getString(R.string.language_en)
            "ru" -> language!!.text = resources.getString(R.string.language_ru)
            "pl" -> language!!.text = resources.getString(R.string.language_pl)
            "uk" -> language!!.text = resources.getString(R.string.language_ua)
        }
    }

    private fun initToolbar() {

        val toolbar = findViewById<Toolbar>(com.tickets.transport.hotels.R.id.activityFragmentToolbar)

        // If the layout has no toolbar with this id, all toolbar styling is skipped and the
        // activity keeps its default action bar.
        if (toolbar != null) {
            toolbar.setTitleTextColor(Color.WHITE)
            setSupportActionBar(toolbar)

            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeButtonEnabled(true)
                actionBar.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.color_primary_dark)))
                // The title is shown in upper case, and the up arrow drawable is tinted white
                // before it is installed.
                actionBar.title = getString(R.string.menu_setting).toUpperCase()
                val arrow =
                    resources.getDrawable(R.drawable.ic_arrow_white)
                if (arrow != null) {
                    arrow.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
                    actionBar.setHomeAsUpIndicator(arrow)
                }
            }
        }
    }

    private fun initWidgets() {
        language = findViewById<TextView>(R.id.txtlanguage)
        eventsSwitch = findViewById<Switch>(R.id.events_switch)
        geoSwitch = findViewById<Switch>(R.id.geoSwitch)
        eventPushLayout = findViewById<RelativeLayout>(R.id.events_expanded_push)
        eventDayPush = findViewById<CheckBox>(R.id.event_push_day_check)
        eventHourPush = findViewById<CheckBox>(R.id.event_push_hour_check)
        meetingSwitch = findViewById<Switch>(R.id.meeeting_switch)
        transportSwitch = findViewById<Switch>(R.id.transport_switch)
        geoLayout = findViewById<CardView>(R.id.geoLayout)
        notificationLayout = findViewById<CardView>(R.id.notification_layout)
        eventLayout = findViewById<LinearLayout>(R.id.eventLayout)
        meetingLayout  = findViewById<RelativeLayout>(R.id.meeetingLayout)
        transportLayout = findViewById<RelativeLayout>(R.id.transportLayout)


        // Card visibility is fixed here, before any preference is read.
        initVisibilityPushLayouts()


    }

    private fun initVisibilityPushLayouts() {
        // The geo card is always hidden. The event, meeting and transport cards are always shown.
        geoLayout!!.visibility  = (View.GONE)
        eventLayout!!.visibility  = (View.VISIBLE)
        meetingLayout!!.visibility  = (View.VISIBLE)
        transportLayout!!.visibility  = (View.VISIBLE)

    }

    companion object {

        /**
         * This is null until the first onCreate runs. openApp dereferences it with !!, so
         * restartApp depends on onCreate having run first.
         */
        var PACKAGE_NAME: String? = null
        private fun openApp(context: Context, packageName: String?): Boolean {
            val manager = context.packageManager
            // Returns false without starting anything when the package manager has no launch
            // intent for the package.
            val i = manager.getLaunchIntentForPackage(packageName!!) ?: return false
            i.addCategory(Intent.CATEGORY_LAUNCHER)
            context.startActivity(i)
            return true
        }

        private val errorListener: Response.ErrorListener
            get() {
                // Each access builds a new listener that ignores every error.
                return Response.ErrorListener { }
            }

        /**
         * Each onCreate POSTs the stored language preference on the one shared Volley queue. Both
         * the response and any error are ignored.
         */
        private fun makeRequest() {

            val request = UserLanguageRequest(Request.Method.POST,
                AppPreferences.getUserPrefLanguage(),
                Response.Listener { }, errorListener)
            requestQueue.add(request)
        }

        /**
         * The queue is built on first use from the application context, so it keeps no reference
         * to any activity.
         */
        private val requestQueue by lazy { Volley.newRequestQueue(AndroidApplication.getContext()) }
    }

}
