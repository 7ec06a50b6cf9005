/*
 * Fills the filter form from the hosting activity's starting intent, adds one CheckBox per name in
 * filter_categories, and on apply packs the form back under the same FilterActivity keys. The
 * views stay local to onCreateView and the apply listener captures them, so it reads whatever the
 * user has changed.
 */
package org.brirelia.presentation.ui.activities.event.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.Fragment
import org.brirelia.R
import org.brirelia.presentation.ui.activities.FilterActivity

/**
 * The events filter. It shows the filter that the screen's intent extras carry, and its apply
 * button returns the edited filter as RESULT_OK extras under the same keys and closes the screen.
 */
class FilterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_filter, container, false)
        // A missing key reads as null, or 0 for the city; setText(null) leaves a field empty.
        val extras = requireActivity().intent
        val query = view.findViewById<EditText>(R.id.filter_query)!!
        val from = view.findViewById<EditText>(R.id.filter_from)!!
        val to = view.findViewById<EditText>(R.id.filter_to)!!
        val categories = view.findViewById<LinearLayout>(R.id.filter_categories)!!
        val city = view.findViewById<Spinner>(R.id.filter_city)!!

        query.setText(extras.getStringExtra(FilterActivity.SEARCH_QUERY))
        from.setText(extras.getStringExtra(FilterActivity.SEARCH_FROM))
        to.setText(extras.getStringExtra(FilterActivity.SEARCH_TO))
        val chosen = extras.getStringArrayListExtra(FilterActivity.SEARCH_CATEGORY_LIST).orEmpty()
        // Boxes follow the string array's order and are checked by exact match, so a chosen name
        // absent from the array is dropped on apply.
        val boxes = resources.getStringArray(R.array.filter_categories).map { name ->
            CheckBox(requireContext()).apply {
                text = name
                isChecked = name in chosen
                categories.addView(this)
            }
        }
        city.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.filter_cities))
        city.setSelection(extras.getIntExtra(FilterActivity.SEARCH_CITY_INDEX, 0))

        view.findViewById<View>(R.id.filter_apply)!!.setOnClickListener {
            // Only checked boxes are returned, in array order rather than the incoming order, and
            // each text field as typed, possibly empty.
            val result = Intent()
                .putExtra(FilterActivity.SEARCH_QUERY, query.text.toString())
                .putExtra(FilterActivity.SEARCH_FROM, from.text.toString())
                .putExtra(FilterActivity.SEARCH_TO, to.text.toString())
                .putStringArrayListExtra(FilterActivity.SEARCH_CATEGORY_LIST,
                    ArrayList(boxes.filter { it.isChecked }.map { it.text.toString() }))
                .putExtra(FilterActivity.SEARCH_CITY_INDEX, city.selectedItemPosition)
            // setResult must come before finish, or the caller would not get RESULT_OK and these
            // extras.
            requireActivity().setResult(Activity.RESULT_OK, result)
            requireActivity().finish()
        }
        return view
    }

    companion object {
        fun newInstance() = FilterFragment()
    }
}
