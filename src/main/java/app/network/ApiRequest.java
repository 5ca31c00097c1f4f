/*
 * Sends one HTTP request to the server per construction and reports the result through an
 * ApiCallback, tagged with the caller's requestType. Each constructor stores the URL and the
 * params or JSON body, builds the shared JSON and bearer-token headers, and checks connectivity.
 * It then dispatches on request_code to one private method that builds and enqueues an
 * AndroidNetworking request, so constructing the object is what sends it. Successful responses go
 * to callback.onResponse. Failures go through handleError, which may show a toast, end the session
 * on 401, or pass the error body to callback.onError2. A loading dialog owned by MyApplication is
 * shown before the call and dismissed in the listeners.
 */
package app.network;

import android.content.Context;
import android.content.Intent;

import com.androidnetworking.error.ANError;
import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.authentication.LoginActivity;

import constants.ApiConstants;

import com.androidnetworking.AndroidNetworking;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import app.dialog.MessageDialog;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.PrefsHelper;
import utils.ToastUtils;

public class ApiRequest {
    /**
     * Target of every request method here; the notification constructor uses its own fixed URL
     * instead.
     */
    private String url;
    /**
     * params is sent as a JSON, form or multipart body depending on the request method, and is
     * also printed in logWsRequest. headers is rebuilt by each constructor and attached to every
     * request.
     */
    private HashMap<String, String> params, headers;
    /**
     * Only one of the two body fields is filled per object; sendJsonBody picks between them with
     * its isArray flag.
     */
    private JSONObject jsonObjectBody;
    private JSONArray jsonArrayBody;
    /**
     * Only uploadFiles reads this, adding each entry as a multipart file part.
     */
    private HashMap<String, File> files;
    private Context context;
    /**
     * Echoed back in every callback so a shared listener can tell which call answered; fetchData
     * and handleError also branch on it.
     */
    private int requestType;
    private ApiCallback callback;
    /**
     * Guards showLoader and most success-path hideLoader calls; error paths and some success paths
     * call hideLoader without checking it.
     */
    private boolean showProgress;
    /**
     * Passed through setOkHttpClient only by the POST/PUT builders; sendDeleteRequest, uploadFiles
     * and fetchData build without it.
     */
    private OkHttpClient client;

    /**
     * General-purpose constructor: it turns a params map and an optional file map into one of
     * several request kinds chosen by request_code. The trailing String argument is not read.
     */
    public ApiRequest(Context context, int request_code, String url, Map<String, ?> params, HashMap<String, File> files, ApiCallback callback, int requestType, boolean showProgress, String s) {

        // Client with 300 second timeouts
        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .build();
        // doNothing has an empty body, so this call has no effect.
        doNothing(context);
        try {
            this.url = url;
            // Copying means later changes to the caller's map do not change what is sent; null
            // stays null until the fallback below.
            this.params = params == null ? null : new HashMap(params);
            this.callback = callback;
            this.requestType = requestType;
            this.context = context;
            this.showProgress = showProgress;
            this.files = files;
            headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json");
            // The token is read once, at construction; a token saved later is not picked up by
            // this object.
            headers.put("Authorization", "Bearer " + PrefsHelper.getString(context, "access_token"));
            headers.put("IsFromApp", "true");

            MyApplication.logDebug("Header::", headers.toString());
            // From here params is non-null, so the body builders and the params.toString() calls
            // in the listeners do not see null.
            if (this.params == null) this.params = new HashMap<>();

            // When offline, a dialog is shown and nothing is sent, so the callback is never
            // invoked for this request.
            if (!MyApplication.isNetworkConnected(context)) {
                new MessageDialog(context, context.getString(R.string.connection_error), context.getString(R.string.noInternetMsg)).show();
            } else {
                // A request_code that matches none of these branches sends nothing and gives no
                // callback.
                if (request_code == ApiConstants.FETCH_DATA) {
                    fetchData();
                } else if (request_code == ApiConstants.FETCH_WITH_REQUEST_TYPE) {

                    if (this.params == null)
                        this.params = new HashMap<>();
                    // requestType 13, CODE_9 and CODE_42 send params as form body parameters via
                    // fetchWithParams; every other requestType sends them as a JSON body via
                    // fetchWithRequestType.
                    if (requestType == 13 || requestType == RequestCodes.CODE_9 || requestType == RequestCodes.CODE_42) {
                        fetchWithParams();
                    } else {
                        fetchWithRequestType(requestType);
                    }
                } else if (request_code == ApiConstants.UPLOAD_FILES) {
                    uploadFiles();
                } else if (request_code == ApiConstants.SEND_DELETE) {
                    sendDeleteRequest();
                } else if (request_code == ApiConstants.FETCH_WITH_POST_PARAMS) {
                    if (this.params == null)
                        this.params = new HashMap<>();
                    fetchWithPostParams();
                } else if (request_code == ApiConstants.FETCH_RAW_PARAMS) {
                    fetchWithRawParams();
                } else if (request_code == ApiConstants.UPLOAD_IMAGE) {
                    uploadImage();
                } else if (request_code == ApiConstants.FETCH_DATA_ALT) {
                    fetchData();
                }

            }
        } catch (Exception e) {
            // Any exception thrown while setting up the request is printed and swallowed, so the
            // caller gets no callback for it.
            e.printStackTrace();
        }

    }

    /**
     * Sends a DELETE with the shared headers and no body, and expects a JSON object back.
     */
    private void sendDeleteRequest() {
        if (showProgress)
            showLoader();

        AndroidNetworking.delete(url).addHeaders(headers)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (showProgress)
                            hideLoader();
                        // The callback runs before logging, so a failure while logging (caught
                        // below) cannot stop the result from reaching the caller.
                        callback.onResponse(response.toString(), requestType);
                        try {
                            MyApplication.logWsRequest(url, params.toString(), response.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The loader is dismissed here whether or not showProgress was set.
                        hideLoader();
                        handleError(anError);
                    }
                });
    }

    /**
     * Multipart upload: each params entry becomes a text part and each files entry a file part
     * under its map key.
     */
    private void uploadFiles() {
        if (showProgress)
            showLoader();

        // Content-Type application/json is still among the headers added here.
        AndroidNetworking.upload(url).addHeaders(headers).addMultipartParameter(params).addMultipartFile(files)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (showProgress)
                            hideLoader();
                        callback.onResponse(response.toString(), requestType);
                        try {
                            MyApplication.logWsRequest(url, params.toString(), response.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideLoader();
                        handleError(anError);
                    }
                });

    }

    /**
     * Plain GET; the body is delivered to the callback as a raw string with no JSON parsing, so
     * any response text reaches the caller.
     */
    private void fetchData() {
        if (showProgress)
            showLoader();

        AndroidNetworking.
                get(url).
                addHeaders(headers).
                setPriority(Priority.HIGH).
                build().
                getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Response::" + response);
                        System.out.println("Setting Data::::::::::::::" + response);
                        if (showProgress)
                            hideLoader();
                        MyApplication.logDebug("Response::", response);
                        callback.onResponse(response, requestType);
                        try {
                            // Re-checks params only because logWsRequest calls toString on it.
                            if (params == null)
                                params = new HashMap<>();

                            MyApplication.logWsRequest(url, params.toString(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        System.out.println("ERROR:: CALLED");
                        if (showProgress)
                            hideLoader();
                        // A 404 on CODE_44_ALT goes straight to onError2, skipping handleError, so
                        // there is no toast and no forced logout for it. Any other status or
                        // requestType, including a 404 on another code, takes the full handleError
                        // path.
                        if (anError.getErrorCode() == 404 && requestType == RequestCodes.CODE_44_ALT) {
                            callback.onError2(anError.getErrorBody(), requestType);
                        } else
                            handleError(anError);
                    }
                });
    }

    /**
     * JSON-object constructor. Only SEND_JSON_BODY and FETCH_WITH_POST_PARAMS send anything; for
     * example, FETCH_WITH_POST_PARAMS becomes sendJsonBody(false, true), a PUT carrying this
     * object. Unlike the map constructor, it does not add the IsFromApp header.
     */
    public ApiRequest(Context context, int request_code, String url, JSONObject body, ApiCallback callback, int requestType, boolean showProgress) {

        // Client with 300 second timeouts
        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .build();
        this.url = url;
        this.jsonObjectBody = body;
        this.callback = callback;
        this.requestType = requestType;
        this.context = context;
        this.showProgress = showProgress;
        headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "Bearer " + PrefsHelper.getString(context, "access_token"));

        MyApplication.logDebug("URL::::", url);
        if (body != null)
            MyApplication.logDebug("PARAMS::::", body.toString());
        MyApplication.logDebug("Header::", headers.toString());


        if (!MyApplication.isNetworkConnected(context)) {
            new MessageDialog(context, context.getString(R.string.connection_error), context.getString(R.string.noInternetMsg)).show();
        } else {
            if (request_code == ApiConstants.SEND_JSON_BODY || request_code == ApiConstants.FETCH_WITH_POST_PARAMS) {
                // params is never filled in this constructor; the empty map only gives the logging
                // calls something to print.
                if (params == null)
                    params = new HashMap<>();
                sendJsonBody(false, request_code == ApiConstants.FETCH_WITH_POST_PARAMS);
            }

        }
    }

    /**
     * Same as the JSONObject constructor except that it passes isArray = true, so the array body
     * is sent.
     */
    public ApiRequest(Context context, int request_code, String url, JSONArray body, ApiCallback callback, int requestType, boolean showProgress) {

        // Client with 300 second timeouts
        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .build();
        this.url = url;
        this.jsonArrayBody = body;
        this.callback = callback;
        this.requestType = requestType;
        this.context = context;
        this.showProgress = showProgress;
        headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "Bearer " + PrefsHelper.getString(context, "access_token"));


        MyApplication.logDebug("URL::::", url);
        if (body != null)
            MyApplication.logDebug("PARAMS::::", body.toString());
        MyApplication.logDebug("Header::", headers.toString());


        if (!MyApplication.isNetworkConnected(context)) {
            new MessageDialog(context, context.getString(R.string.connection_error), context.getString(R.string.noInternetMsg)).show();
        } else {
            if (request_code == ApiConstants.SEND_JSON_BODY || request_code == ApiConstants.FETCH_WITH_POST_PARAMS) {

                if (params == null)
                    params = new HashMap<>();
                sendJsonBody(true, request_code == ApiConstants.FETCH_WITH_POST_PARAMS);
            }
        }
    }

    // Marks a notification as read; the response is only logged
    public ApiRequest(Context context, String notificationId) {

        // Client with 300 second timeouts
        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .build();
        // Fire-and-forget: no loader, no callback, and the error listener below does nothing, so
        // failures are silent.
        try {
            headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json");
            headers.put("Authorization", "Bearer " + PrefsHelper.getString(context, "access_token"));
            // The empty map is sent as the JSON body of the POST; the notification id goes only in
            // the path.
            if (params == null)
                params = new HashMap<>();

            // notificationId is concatenated into the path as given, with no encoding.
            AndroidNetworking.
                    post("https://www.social-app.example/api/v1/Notifications/read/" + notificationId).
                    addHeaders(headers).
                    addApplicationJsonBody(params)
                    .setOkHttpClient(client)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            MyApplication.logDebug("Response::", response);
                        }

                        @Override
                        public void onError(ANError anError) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * put selects PUT instead of POST, and isArray selects which stored body is attached. The
     * response must parse as a JSON object to reach onResponse.
     */
    private void sendJsonBody(Boolean isArray, boolean put) {
        if (showProgress)
            showLoader();

        ANRequest.PostRequestBuilder builder = (put ? AndroidNetworking.put(url) : AndroidNetworking.post(url)).addHeaders(headers)
                .setOkHttpClient(client);

        if (isArray) {
            builder.addJSONArrayBody(jsonArrayBody);
        } else {
            builder.addJSONObjectBody(jsonObjectBody);
        }
        builder.build()
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONObject body) {
                        // Here the callback runs before the loader is hidden, so UI opened by the
                        // callback appears while the dialog is still up.
                        callback.onResponse(body.toString(), requestType);
                        if (showProgress)
                            hideLoader();
                        try {
                            MyApplication.logWsRequest(url, params.toString(), body.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        hideLoader();
                        handleError(anError);
                    }
                });
    }

    /**
     * POST with params serialized as the JSON body. The listeners report the requestType field;
     * the requestCode argument is not read.
     */
    private void fetchWithRequestType(int requestCode) {
        if (showProgress)
            showLoader();

        AndroidNetworking.
                post(url).
                addHeaders(headers).
                addApplicationJsonBody(params)
                .setOkHttpClient(client)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String s) {
                        if (showProgress)
                            hideLoader();
                        MyApplication.logDebug("Response::", s);
                        callback.onResponse(s, requestType);
                        try {
                            MyApplication.logWsRequest(url, params.toString(), s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideLoader();
                        handleError(anError);
                    }
                });

    }

    /**
     * POST with params added as form body parameters rather than JSON, although the shared headers
     * still declare application/json.
     */
    private void fetchWithParams() {
        if (showProgress)
            showLoader();

        AndroidNetworking.
                post(url).
                addHeaders(headers).
                addBodyParameter(params)
                .setOkHttpClient(client)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String s) {
                        // The loader is dismissed without checking showProgress.
                        hideLoader();
                        MyApplication.logDebug("Response::", s);
                        callback.onResponse(s, requestType);
                        try {
                            MyApplication.logWsRequest(url, params.toString(), s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideLoader();
                        handleError(anError);
                    }
                });

    }

    /**
     * POST with params added through the library's URL-encoded form builder; it otherwise mirrors
     * fetchWithParams, including the unconditional hideLoader.
     */
    private void fetchWithRawParams() {
        if (showProgress)
            showLoader();

        AndroidNetworking.
                post(url).
                addHeaders(headers).
                addUrlEncodeFormBodyParameter(params)
                .setOkHttpClient(client)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String s) {
                        hideLoader();
                        MyApplication.logDebug("Response::", s);
                        callback.onResponse(s, requestType);

                        try {
                            MyApplication.logWsRequest(url, params.toString(), s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideLoader();
                        handleError(anError);
                    }
                });

    }

    /**
     * Sends a PUT, not a POST, with params as the JSON body, and expects a JSON object response.
     */
    private void fetchWithPostParams() {
        if (showProgress)
            showLoader();

        AndroidNetworking.put(url)
                .addHeaders(headers)
                .addApplicationJsonBody(params)
                .setOkHttpClient(client)
                .build()
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONObject body) {
                        if (showProgress)
                            hideLoader();
                        callback.onResponse(body.toString(), requestType);
                        try {
                            MyApplication.logWsRequest(url, params.toString(), body.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideLoader();
                        handleError(anError);
                    }
                });
    }

    /**
     * PUT with the content type set to image/png and params added as body parameters; the files
     * map is not attached here.
     */
    private void uploadImage() {
        if (showProgress)
            showLoader();

        AndroidNetworking.put(url)
                .addHeaders(headers)
                .setContentType("image/png")
                .addBodyParameter(params)
                .setOkHttpClient(client)
                .build()
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
                    @Override
                    public void onResponse(Response response, JSONObject body) {
                        MyApplication.logDebug("Response", body.toString());
                        if (showProgress)
                            hideLoader();
                        callback.onResponse(body.toString(), requestType);
                        try {
                            MyApplication.logWsRequest(url, params.toString(), body.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        hideLoader();
                        handleError(error);
                    }
                });
    }

    /**
     * Central failure path for every request except the notification call. It logs the error body,
     * then either ends the session on 401 or forwards the body to onError2 and shows a toast based
     * on its content.
     */
    private void handleError(ANError anError) {
        try {
            if (anError.getErrorBody() == null) { // no answer at all: network failure
                // In this case onError2 is not called, so the caller only sees the toast.
                ToastUtils.showToast(context, context.getString(R.string.noInternetMsg), true);
                return;
            }
            if (params == null)
                params = new HashMap<>();
            try {
                MyApplication.logWsRequest(url, params.toString(), anError.getErrorBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApplication.logDebug("Response::--", anError.getErrorBody());


            // A 401 ends the session unless requestType is one of CODE_1, CODE_2, CODE_3, CODE_8,
            // CODE_11, CODE_34 or CODE_35; those fall to the else branch and get onError2 instead.
            if (anError.getErrorCode() == 401 && requestType != RequestCodes.CODE_1 && requestType != RequestCodes.CODE_2 && requestType != RequestCodes.CODE_3 && requestType != RequestCodes.CODE_8 && requestType != RequestCodes.CODE_11 && requestType != RequestCodes.CODE_35 && requestType != RequestCodes.CODE_34) {

                String email = PrefsHelper.getString(context, "user_type_name_email");
                String password = PrefsHelper.getString(context, "user_password");
                boolean rememberMe = PrefsHelper.getBoolean(context, "user_remember_password", false);

                // The whole preference store is cleared either way, which drops the access token.
                // With remember-me set, the saved email, password and flag are read first and
                // written back, so they are the only values that survive.
                if(rememberMe){
                    PrefsHelper.clear(context);
                    PrefsHelper.putBoolean(context, "user_remember_password", rememberMe);
                    PrefsHelper.putString(context, "user_type_name_email", email);
                    PrefsHelper.putString(context, "user_password", password);
                }else{
                    PrefsHelper.clear(context);
                }
                ToastUtils.showToast(context, context.getString(R.string.session_timeout), true);


                // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity. Together
                // with CLEAR_TASK, it removes the existing task so back navigation cannot return
                // to screens behind the login.
                context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

            } else {
                // These codes only get onError2, with no parsing and no toast.
                if (requestType == RequestCodes.CODE_35 || requestType == RequestCodes.CODE_34 || requestType == RequestCodes.CODE_2 || requestType == RequestCodes.CODE_16) {
                    callback.onError2(anError.getErrorBody(), requestType);

                } else {
                    // onError2 is called before parsing, so the caller is informed even if the
                    // body below is not the expected JSON.
                    callback.onError2(anError.getErrorBody(), requestType);
                    // Expects a body shaped like {"value":{"code":..,"data":..}}. For example,
                    // code "bad_request" with data "Invalid input" toasts "Invalid input", any
                    // other code except "success" toasts the code text, and "success" shows
                    // nothing.
                    JSONObject object = new JSONObject(anError.getErrorBody());
                    JSONObject value = object.getJSONObject("value");
                    if (!value.optString("code").equalsIgnoreCase("success")) {
                        if (!value.optString("code").equalsIgnoreCase("bad_request"))
                            ToastUtils.showToast(context, value.optString("code"), true);
                        else
                            ToastUtils.showToast(context, value.optString("data"), true);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not JSON or lacks a "value" object lands here; only CODE_54 and
            // CODE_60 get a generic toast, and other codes fail silently after onError2.
            if (requestType == RequestCodes.CODE_54 || requestType == RequestCodes.CODE_60) {
                ToastUtils.showToast(context, "Sometthing went wrong. Please try again later.", true);
            }
        }
    }

    /**
     * Has an empty body, so calling it changes nothing.
     */
    private static void doNothing(Context context) {

    }


    /**
     * Both loader helpers delegate to MyApplication; this object holds no reference to the dialog
     * itself.
     */
    private void hideLoader() {
        MyApplication.dismissLoadingDialog();
    }

    private void showLoader() {
        MyApplication.showLoadingDialog(context);
    }
}
