/*
 * Robolectric tests of the whole filter screen. One starts it with a full filter in its intent,
 * checks that the form shows it, edits every field and checks the RESULT_OK extras. The other
 * checks that Back and the toolbar's Up button both finish with RESULT_CODE_NOT_CHANGE. Each open
 * call builds a new, fully set up activity, so no state passes between checks.
 */
package org.brirelia

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import org.brirelia.presentation.ui.activities.FilterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {
    private fun open() = Robolectric.buildActivity(FilterActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FilterActivity::class.java)
            .putExtra(FilterActivity.SEARCH_QUERY, "jazz")
            .putExtra(FilterActivity.SEARCH_FROM, "2026-12-01")
            .putExtra(FilterActivity.SEARCH_TO, "2026-12-31")
            .putStringArrayListExtra(FilterActivity.SEARCH_CATEGORY_LIST, arrayListOf("Concerts", "Sports"))
            .putExtra(FilterActivity.SEARCH_CITY_INDEX, 2)
    ).setup().get()

    /**
     * Returns the live Editable, so replace edits the field as typing would.
     */
    private fun Activity.text(id: Int) = requireViewById<EditText>(id).text

    @Test
    fun showsTheFilterOfItsIntentAndReturnsTheAppliedOne() {
        val activity = open()
        // Reads the boxes back in the order the fragment added them.
        val boxes = activity.requireViewById<LinearLayout>(R.id.filter_categories).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) as CheckBox }
        }
        val city = activity.requireViewById<Spinner>(R.id.filter_city)
        assertEquals(listOf("jazz", "2026-12-01", "2026-12-31"),
            listOf(R.id.filter_query, R.id.filter_from, R.id.filter_to).map { activity.text(it).toString() })
        assertEquals(listOf("Concerts", "Sports"), boxes.filter { it.isChecked }.map { it.text })
        assertEquals(2, city.selectedItemPosition)

        // Chars 0 to 4 turn jazz into rock; chars 8 to 10 of 2026-12-31 turn the day into 24.
        activity.text(R.id.filter_query).replace(0, 4, "rock")
        activity.text(R.id.filter_to).replace(8, 10, "24")
        // One of these clicks unchecks Sports and the other checks Theatre, which leaves Concerts
        // and Theatre.
        boxes[1].performClick()
        boxes[3].performClick()
        city.setSelection(1)
        activity.requireViewById<android.view.View>(R.id.filter_apply).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(listOf("rock", "2026-12-01", "2026-12-24"),
            listOf(FilterActivity.SEARCH_QUERY, FilterActivity.SEARCH_FROM, FilterActivity.SEARCH_TO).map { result.getStringExtra(it) })
        // The list comes back in category array order, not click order.
        assertEquals(listOf("Concerts", "Theatre"), result.getStringArrayListExtra(FilterActivity.SEARCH_CATEGORY_LIST))
        assertEquals(1, result.getIntExtra(FilterActivity.SEARCH_CITY_INDEX, -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAndUpReturnNotChanged() {
        val back = open()
        back.onBackPressed()
        assertEquals(FilterActivity.RESULT_CODE_NOT_CHANGE, shadowOf(back).resultCode)
        assertTrue(back.isFinishing)

        val up = open()
        val toolbar = up.requireViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertEquals(FilterActivity.RESULT_CODE_NOT_CHANGE, shadowOf(up).resultCode)
        assertTrue(up.isFinishing)
    }
}
