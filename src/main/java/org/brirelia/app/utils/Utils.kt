/*
 * Groups the logout clean-up steps, each independent of the others.
 */
package org.brirelia.app.utils

import com.facebook.login.LoginManager
import org.brirelia.app.AndroidApplication
import org.brirelia.presentation.ui.AppPreferences

object Utils {
    fun resetPreference() = AppPreferences.clear()

    fun disconnectFromFacebook() = LoginManager.getInstance().logOut()

    fun clearMessageTable() {
        // use closes the helper after the delete; the null where arguments delete every row.
        MessageDatabase(AndroidApplication.getContext()).use {
            it.writableDatabase.delete(MessageDatabase.MESSAGE_TABLE, null, null)
        }
    }
}
