package org.brirelia.presentation.ui.hotels;

import org.json.JSONObject;

/**
 * The body of a request: JSONArrayRequest and JSONObjectRequestPOST send what build() returns.
 */
public interface IRequest {
  JSONObject build();
}
