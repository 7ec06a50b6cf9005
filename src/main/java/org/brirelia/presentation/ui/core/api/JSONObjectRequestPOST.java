/*
 * Sends Volley requests that expect a JSON object reply, either with no body or as an explicit
 * POST whose body comes from an IRequest. Both constructors log the url, allow one attempt with a
 * 60-second timeout, and send the same auth token and app id and version headers as the array
 * request. Unlike the array request, no lang parameter is added to the url, so callers pass the
 * full url themselves.
 */
package org.brirelia.presentation.ui.core.api;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.brirelia.presentation.ui.AppPreferences;
import org.brirelia.presentation.ui.hotels.IRequest;

public class JSONObjectRequestPOST extends JsonObjectRequest {

  private static final int MY_SOCKET_TIMEOUT_MS = 60000;

  public JSONObjectRequestPOST(String url,
      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    // No method is named here and the body is null, so nothing is sent as the request body.
    super(url, null, listener, errorListener);
    Log.e(getClass().getName(), "url : " + getUrl());
    setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
  }

  public JSONObjectRequestPOST(String url, IRequest requestBody, Response.Listener<JSONObject> listener,
      Response.ErrorListener errorListener) {
    // A null requestBody still gives a POST, just with an empty body.
    super(Method.POST, url, /*jsonRequest*/(requestBody == null) ? null : requestBody.build(), listener, errorListener);
    if (requestBody != null) {
      requestBody.build();
    }
    Log.e(getClass().getName(), "url : " + getUrl());
    // Zero retries means one attempt that fails after 60000 ms.
    setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
  }

  @Override public Map<String, String> getHeaders() throws AuthFailureError {
    // A new map is built on each call, so the current token from preferences is sent rather than
    // the one present when the request was built.
    Map<String, String> params = new HashMap<>();
    params.put("USER-AUTH", AppPreferences.INSTANCE.getToken());
    params.put("APP-ID", String.valueOf(81));
    params.put("APP-VERSION", "2.0.0");
    return params;
  }
}
