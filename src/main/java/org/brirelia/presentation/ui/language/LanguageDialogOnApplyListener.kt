/*
 * LanguageDialog calls onApply with whether the chosen language was already saved.
 */
package org.brirelia.presentation.ui.language

interface LanguageDialogOnApplyListener {
    fun onApply(isAlreadySelectedLanguage: Boolean)
}
