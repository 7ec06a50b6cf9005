package org.brirelia.presentation.ui.language

import android.app.AlertDialog
import android.content.Context
import org.brirelia.R
import org.brirelia.presentation.ui.AppPreferences

/**
 * Shows itself when made, offering the app's four languages. The chosen one is saved, and the
 * listener learns whether it already was the saved language.
 */
class LanguageDialog(context: Context, listener: LanguageDialogOnApplyListener) {
    init {
        val labels = LANGUAGES.map { context.getString(it.second) }.toTypedArray()
        AlertDialog.Builder(context)
            .setItems(labels) { _, which ->
                val code = LANGUAGES[which].first
                val isAlreadySelected = code == AppPreferences.getUserPrefLanguage()
                AppPreferences.setUserPrefLanguage(code)
                listener.onApply(isAlreadySelected)
            }
            .show()
    }

    companion object {
        private val LANGUAGES = listOf(
            "en" to R.string.language_en,
            "ru" to R.string.language_ru,
            "pl" to R.string.language_pl,
            "uk" to R.string.language_ua
        )
    }
}
