/*
 * Hosts the filter screen. onCreate applies the toolbar theme, inflates the layout, turns the
 * toolbar into an action bar that shows only an up arrow and custom views, then adds a new
 * FilterFragment. Both the toolbar's up arrow and the system back key pass through onBackPressed,
 * which sets RESULT_CODE_NOT_CHANGE as the result before the activity closes.
 */
package org.brirelia.presentation.ui.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import org.brirelia.R
import org.brirelia.presentation.ui.activities.event.fragment.FilterFragment
import org.brirelia.presentation.ui.core.BaseFragmentActivity

class FilterActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate, or it does not apply to the window being
        // created.
        setTheme(R.style.ToolBarTheme)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_activities)

        initActionBar()
        addFragment(FilterFragment.newInstance(), false, "")
    }

    override fun onFragmentInteraction(fragmentId: Int, args: Bundle) {
    }

    private fun initActionBar() {
        setSupportActionBar(findViewById<Toolbar>(com.tickets.transport.hotels.R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.let {
            with(actionBar) {
                setDisplayShowTitleEnabled(false)
                setDisplayUseLogoEnabled(false)
                setDisplayShowHomeEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowCustomEnabled(true)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Going through onBackPressed means the up arrow also sets RESULT_CODE_NOT_CHANGE as the
        // result.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        setResult(RESULT_CODE_NOT_CHANGE)
        super.onBackPressed()
    }

    companion object {
        /**
         * Of these constants, only RESULT_CODE_NOT_CHANGE is used inside this class.
         */
        const val SEARCH_QUERY = "SEARCH_QUERY"
        const val SEARCH_FROM = "SEARCH_FROM"
        const val SEARCH_TO = "SEARCH_TO"
        const val SEARCH_CATEGORY_LIST = "SEARCH_CATEGORY_LIST"
        const val SEARCH_CITY_INDEX = "SEARCH_CITY_INDEX"
        const val REQUEST_CODE = 777
        const val RESULT_CODE_NOT_CHANGE = 899
    }
}
