/*
 * Sends {"language": code} as a JSON body to server_url plus user/language with the caller's
 * method, and adds the saved token and fixed app id and version headers.
 */
package org.brirelia.presentation.ui.language

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.brirelia.R
import org.brirelia.app.AndroidApplication
import org.brirelia.presentation.ui.AppPreferences
import org.json.JSONObject

/**
 * Tells the app's server (the server_url setting) the user's language, with the same headers as
 * JSONArrayRequest.
 */
class UserLanguageRequest(
    method: Int,
    language: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    method,
    AndroidApplication.getContext().getString(R.string.server_url) + "user/language",
    JSONObject().put("language", language),
    listener,
    errorListener
) {
    /**
     * Volley asks for the headers when it sends, so the token used is the one saved at that
     * moment.
     */
    override fun getHeaders(): Map<String, String> = hashMapOf(
        "USER-AUTH" to AppPreferences.getToken(),
        "APP-ID" to 81.toString(),
        "APP-VERSION" to "2.0.0"
    )
}
