/*
 * Lets screens swap the fragment in fragment_container by tag, and requires them to implement
 * onFragmentInteraction.
 */
package org.brirelia.presentation.ui.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.brirelia.R

/**
 * A screen that shows fragments in its layout's fragment_container.
 */
abstract class BaseFragmentActivity : AppCompatActivity() {

    abstract fun onFragmentInteraction(fragmentId: Int, args: Bundle)

    fun addFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
        // The back-stack entry, under the same tag, lets Back undo this replace.
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }
}
