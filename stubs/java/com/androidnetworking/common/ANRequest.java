/*
 * Stand-in for Fast Android Networking's ANRequest and its builders, written over OkHttp 3.
 * A request is enqueued on its OkHttpClient (setOkHttpClient, else the one given to
 * AndroidNetworking.initialize) and its listener is called on the main thread. A 2xx answer goes
 * to onResponse; any other status to onError with the body and the status; a body that is not a
 * JSON object, for the JSON listeners, to onError with code 0 ("parseError"); a failed connection
 * to onError with code 0 ("connectionError"). Bodies: a JSON object/array or a Gson-serialized
 * object as JSON, body parameters as a form, files and parameters as multipart; POST, PUT and
 * DELETE without a body send an empty form. Every URL passes through standin.Backend.redirect.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.Backend;

public class ANRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;
    private final OkHttpClient client;

    private ANRequest(Request request, OkHttpClient client) {
        this.request = request;
        this.client = client != null ? client : AndroidNetworking.getClient();
    }

    private interface BodyHandler {
        void success(Response response, String body) throws JSONException;

        void failure(ANError error);
    }

    public void getAsString(final StringRequestListener listener) {
        send(new BodyHandler() {
            public void success(Response response, String body) {
                listener.onResponse(body);
            }

            public void failure(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(new BodyHandler() {
            public void success(Response response, String body) throws JSONException {
                listener.onResponse(new JSONObject(body));
            }

            public void failure(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsOkHttpResponseAndJSONObject(final OkHttpResponseAndJSONObjectRequestListener listener) {
        send(new BodyHandler() {
            public void success(Response response, String body) throws JSONException {
                listener.onResponse(response, new JSONObject(body));
            }

            public void failure(ANError error) {
                listener.onError(error);
            }
        });
    }

    private void send(final BodyHandler handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log("failed " + e);
                deliver(handler, null, null, new ANError(null, 0, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                log(String.valueOf(response.code()));
                if (response.isSuccessful())
                    deliver(handler, response, body, null);
                else
                    deliver(handler, null, null, new ANError(body, response.code(), "responseFromServerError", null));
            }
        });
    }

    private void deliver(final BodyHandler handler, final Response response, final String body, final ANError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    handler.failure(error);
                    return;
                }
                try {
                    handler.success(response, body);
                } catch (JSONException e) {
                    handler.failure(new ANError(null, 0, "parseError", e));
                }
            }
        });
    }

    private void log(String outcome) {
        if (AndroidNetworking.isLogging())
            Log.d("AndroidNetworking", request.method() + " " + request.url() + " -> " + outcome);
    }

    private static Request.Builder start(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(Backend.redirect(url));
        for (Map.Entry<String, String> header : headers.entrySet())
            builder.header(header.getKey(), header.getValue());
        return builder;
    }

    public static class GetRequestBuilder {
        private final String url;
        private Map<String, String> headers = new java.util.HashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        /**
         * The priority is ignored here; in Fast Android Networking it sets where the request waits
         * in the library's executor queue.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(start(url, headers).get().build(), null);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final String method;
        private final Map<String, String> headers = new java.util.HashMap<>();
        private final FormBody.Builder form = new FormBody.Builder();
        private String json;
        private MediaType contentType;
        private OkHttpClient client;

        public PostRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public PostRequestBuilder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject body) {
            json = body.toString();
            return this;
        }

        public PostRequestBuilder addJSONArrayBody(JSONArray body) {
            json = body.toString();
            return this;
        }

        /** The object is sent as its Gson JSON. */
        public PostRequestBuilder addApplicationJsonBody(Object body) {
            json = new Gson().toJson(body);
            return this;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> params) {
            for (Map.Entry<String, String> param : params.entrySet())
                form.add(param.getKey(), String.valueOf(param.getValue()));
            return this;
        }

        /** The values are sent as given, already URL-encoded. */
        public PostRequestBuilder addUrlEncodeFormBodyParameter(Map<String, String> params) {
            for (Map.Entry<String, String> param : params.entrySet())
                form.addEncoded(param.getKey(), String.valueOf(param.getValue()));
            return this;
        }

        /** Applies to a JSON body; a form body keeps the form type. */
        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = MediaType.parse(contentType);
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /**
         * Ignored in this stub, unlike the library, which orders queued requests by it.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            RequestBody body = json != null
                    ? RequestBody.create(contentType != null ? contentType : JSON, json)
                    : form.build();
            return new ANRequest(start(url, headers).method(method, body).build(), client);
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder {
        public PutRequestBuilder(String url) {
            super(url, "PUT");
        }
    }

    public static class DeleteRequestBuilder extends PostRequestBuilder {
        public DeleteRequestBuilder(String url) {
            super(url, "DELETE");
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final Map<String, String> headers = new java.util.HashMap<>();
        private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public MultiPartBuilder addMultipartParameter(Map<String, String> params) {
            for (Map.Entry<String, String> param : params.entrySet())
                multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            return this;
        }

        public MultiPartBuilder addMultipartFile(Map<String, File> files) {
            if (files != null)
                for (Map.Entry<String, File> file : files.entrySet()) {
                    String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
                    multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                            RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file.getValue()));
                }
            return this;
        }

        /**
         * Ignored in this stub, unlike the library, which orders queued requests by it.
         */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(start(url, headers).post(multipart.build()).build(), null);
        }
    }
}
