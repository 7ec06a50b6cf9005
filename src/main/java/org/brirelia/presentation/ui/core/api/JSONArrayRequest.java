/*
 * Sends Volley requests that expect a JSON array reply. The caller's url gets the user's preferred
 * language appended as a lang query parameter, and an optional IRequest supplies the body. Each
 * request carries the stored auth token plus fixed app id and version headers, and is tried once
 * with a 60-second timeout.
 */
package org.brirelia.presentation.ui.core.api;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.brirelia.presentation.ui.AppPreferences;
import org.brirelia.presentation.ui.hotels.IRequest;

public class JSONArrayRequest extends JsonArrayRequest {

  private static final int MY_SOCKET_TIMEOUT_MS = 60000;

  public JSONArrayRequest(String url, IRequest requestBody, Response.Listener<JSONArray> listener,
      Response.ErrorListener errorListener) {
    // The url must not already carry a query string, since lang is joined with '?': "/hotels"
    // becomes "/hotels?lang=<pref>". A null requestBody sends no body.
    super(url + "?lang=" + AppPreferences.INSTANCE.getUserPrefLanguage(),
        (requestBody == null ) ? null : requestBody.build(), listener, errorListener);
    Log.e(getClass().getName(), "url : " + url);

    Log.e(getClass().getName(), "request : " +  ((requestBody == null) ? null : requestBody.build()));
    // With zero retries there is a single attempt that fails after 60000 ms, so the backoff
    // multiplier never takes effect.
    setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
  }

  @Override public Map<String, String> getHeaders() throws AuthFailureError {
    // A new map is built on each call, so the token is read from preferences when Volley sends the
    // request.
    Map<String, String> params = new HashMap<>();
    params.put("USER-AUTH", AppPreferences.INSTANCE.getToken());
    params.put("APP-ID", String.valueOf(81));
    params.put("APP-VERSION", "2.0.0");
    return params;
  }
}
