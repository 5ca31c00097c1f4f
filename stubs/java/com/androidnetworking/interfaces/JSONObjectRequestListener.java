/*
 * Stand-in for Fast Android Networking's JSONObjectRequestListener: receives a response body parsed as a JSON object, or the
 * failure, on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;
import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
