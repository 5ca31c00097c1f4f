/*
 * Stand-in for Fast Android Networking's entry point (com.amitshekhar.android:android-networking,
 * which no registry serves), written over OkHttp 3. It keeps the app-wide OkHttpClient given to
 * initialize() and starts the request builders; ANRequest sends the requests.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {

    private static OkHttpClient client;
    static boolean logging;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** The client of initialize(), or a default one when the app did not call it. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** Logs each request's method, URL and answer status under the tag "AndroidNetworking". */
    public static void enableLogging() {
        logging = true;
    }

    public static boolean isLogging() {
        return logging;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url, "POST");
    }

    public static ANRequest.PutRequestBuilder put(String url) {
        return new ANRequest.PutRequestBuilder(url);
    }

    public static ANRequest.DeleteRequestBuilder delete(String url) {
        return new ANRequest.DeleteRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
