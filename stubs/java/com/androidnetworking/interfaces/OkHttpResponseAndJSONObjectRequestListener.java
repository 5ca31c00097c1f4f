/*
 * Stand-in for Fast Android Networking's OkHttpResponseAndJSONObjectRequestListener: receives
 * the OkHttp response and its body parsed as a JSON object, or the failure, on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;
import okhttp3.Response;
import org.json.JSONObject;

public interface OkHttpResponseAndJSONObjectRequestListener {
    void onResponse(Response okHttpResponse, JSONObject response);

    void onError(ANError anError);
}
