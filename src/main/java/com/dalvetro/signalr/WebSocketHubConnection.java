/*
 * A client for a SignalR hub over one WebSocket. connect first POSTs to the negotiate endpoint off
 * the main thread, then opens the socket with the returned id and sends the JSON handshake. Frames
 * that arrive after the handshake reply are parsed, and invocations go to every general listener
 * and to the listeners subscribed to the message's target, all posted to the main thread. A
 * session token shared by all callbacks lets fail tear down only the attempt that is still
 * current, and fail reports onError and onDisconnected. invoke only sends after the handshake has
 * succeeded.
 */
package com.dalvetro.signalr;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import standin.Backend;

/**
 * HubConnection speaking ASP.NET Core SignalR's JSON protocol over an OkHttp WebSocket:
 * POST {hub}/negotiate, WebSocket to {hub}?id=..., handshake, then frames ended by \u001e.
 * Listener callbacks run on the main thread.
 */
public class WebSocketHubConnection implements HubConnection {

    /**
     * Appended to every outgoing frame and used to split incoming text, because one WebSocket
     * message may carry several frames.
     */
    private static final String RS = "\u001e";

    private final String hubUrl;
    private final String authHeader;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<HubConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, CopyOnWriteArrayList<HubEventListener>> eventListeners = new ConcurrentHashMap<>();

    /**
     * Identity of the current connection attempt. Each callback captures its own token and does
     * nothing once session has moved on, so a late callback from an earlier connect cannot close a
     * newer connection.
     */
    private volatile Object session;
    private WebSocket webSocket;
    /**
     * Set only after a handshake reply without an error, and cleared by fail. Until then invoke
     * refuses to send.
     */
    private volatile boolean connected;
    /**
     * Read and changed only inside the synchronized invoke. The first id sent is "1", and ids keep
     * counting across reconnects of the same object.
     */
    private int nextInvocationId;

    public WebSocketHubConnection(String hubUrl, String authHeader) {
        this.hubUrl = hubUrl;
        this.authHeader = authHeader;
    }

    @Override
    public synchronized void connect() {
        // While an attempt is pending or live, a second connect does nothing, so a reconnect needs
        // a disconnect or a failure first.
        if (session != null) return;
        final Object current = session = new Object();
        Request negotiate = new Request.Builder().url(Backend.redirect(hubUrl + "/negotiate"))
                .header("Authorization", authHeader).post(RequestBody.create(null, new byte[0])).build();
        client.newCall(negotiate).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(current, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("negotiate failed: HTTP " + response.code());
                    JsonObject body = gson.fromJson(response.body().string(), JsonObject.class);
                    // Uses connectionToken when the negotiate reply has one and falls back to
                    // connectionId otherwise. If neither key is present this throws, and the catch
                    // reports it through fail.
                    String id = body.has("connectionToken") ? body.get("connectionToken").getAsString() : body.get("connectionId").getAsString();
                    openSocket(current, id);
                } catch (Exception e) {
                    fail(current, e);
                } finally {
                    // Runs on every path, including the failure paths, so the HTTP response is
                    // always released.
                    response.close();
                }
            }
        });
    }

    private synchronized void openSocket(final Object current, String id) throws IOException {
        // If disconnect ran while negotiate was in flight, the session has changed and no socket
        // is opened.
        if (session != current) return;
        // replaceFirst on "^http" turns http into ws and https into wss, because the "s" is left
        // after the match. The id is URL-encoded because it goes into the query.
        String url = Backend.redirect(hubUrl).replaceFirst("^http", "ws") + "?id=" + URLEncoder.encode(id, "UTF-8");
        Request request = new Request.Builder().url(url).header("Authorization", authHeader).build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            private boolean handshakeDone;

            @Override
            public void onOpen(WebSocket socket, Response response) {
                // The handshake must be the first frame the client sends. The server's first reply
                // is checked in onMessage.
                socket.send("{\"protocol\":\"json\",\"version\":1}" + RS);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                if (session != current) return;
                for (String frame : text.split(RS)) {
                    if (frame.trim().isEmpty()) continue;
                    JsonObject message = gson.fromJson(frame, JsonObject.class);
                    // The first non-empty frame is always treated as the handshake reply. An
                    // "error" key there ends the session before any message is delivered.
                    if (!handshakeDone) {
                        handshakeDone = true;
                        if (message.has("error")) {
                            fail(current, new IOException("handshake failed: " + message.get("error").getAsString()));
                            return;
                        }
                        connected = true;
                        mainHandler.post(() -> {
                            for (HubConnectionListener listener : listeners) listener.onConnected();
                        });
                        continue;
                    }
                    // A frame without a type counts as 0 and is ignored. Only invocations (1) are
                    // delivered and close messages (7) end the session; every other type, such as
                    // pings, is skipped.
                    int type = message.has("type") ? message.get("type").getAsInt() : 0;
                    if (type == 1) {
                        deliver(message);
                    } else if (type == 7) {
                        // A close message without an error ends the session with only
                        // onDisconnected, and no onError.
                        fail(current, message.has("error") ? new IOException(message.get("error").getAsString()) : null);
                        return;
                    }
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                // When fail has already closed this socket, the session is null, so this call
                // returns without reporting twice.
                fail(current, null);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                // OkHttp hands over a Throwable, and non-Exception throwables are wrapped so
                // onError always gets an Exception.
                fail(current, t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }

    private void deliver(JsonObject message) {
        // A missing "arguments" key gives an empty array, never null. A missing target or
        // invocationId gives null.
        JsonArray args = message.has("arguments") ? message.getAsJsonArray("arguments") : new JsonArray();
        JsonElement[] arguments = new JsonElement[args.size()];
        for (int i = 0; i < arguments.length; i++) arguments[i] = args.get(i);
        String invocationId = message.has("invocationId") ? message.get("invocationId").getAsString() : null;
        String target = message.has("target") ? message.get("target").getAsString() : null;
        final HubMessage hubMessage = new HubMessage(invocationId, target, arguments);
        mainHandler.post(() -> {
            for (HubConnectionListener listener : listeners) listener.onMessage(hubMessage);
            // General listeners run first, then the subscribers keyed by the exact target. A
            // message with no target reaches only the general listeners.
            List<HubEventListener> subscribers = target == null ? null : eventListeners.get(target);
            if (subscribers != null) for (HubEventListener listener : subscribers) listener.onEventMessage(hubMessage);
        });
    }

    /** Ends the given session (if still current) and reports the error, if any, and the disconnect. */
    private void fail(Object current, final Exception error) {
        // The session check and the reset happen under the lock, so among concurrent fail calls
        // for one session only the first one tears down and reports.
        synchronized (this) {
            if (session != current) return;
            session = null;
            connected = false;
            if (webSocket != null) webSocket.close(1000, null);
            webSocket = null;
        }
        // Each listener gets onError (when there is an error) directly followed by its
        // onDisconnected, on the main thread.
        mainHandler.post(() -> {
            for (HubConnectionListener listener : listeners) {
                if (error != null) listener.onError(error);
                listener.onDisconnected();
            }
        });
    }

    @Override
    public void disconnect() {
        Object current;
        synchronized (this) {
            current = session;
        }
        // Reports onDisconnected without an error. With no session it does nothing at all.
        if (current != null) fail(current, null);
    }

    @Override
    public synchronized void invoke(String target, Object... args) {
        // Called before the handshake or after a disconnect, the message is dropped and each
        // listener is told through onError on the main thread.
        if (!connected || webSocket == null) {
            mainHandler.post(() -> {
                for (HubConnectionListener listener : listeners) listener.onError(new IllegalStateException("not connected"));
            });
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("invocationId", String.valueOf(++nextInvocationId));
        message.addProperty("target", target);
        // Null varargs are sent as an empty JSON array. Otherwise Gson serialises each argument in
        // order.
        message.add("arguments", gson.toJsonTree(args == null ? new Object[0] : args));
        webSocket.send(gson.toJson(message) + RS);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void addListener(HubConnectionListener listener) {
        // addIfAbsent keeps a listener from being registered twice, so it is never called twice
        // for one event. Copy-on-write lists let the main-thread loops iterate while other threads
        // add or remove listeners.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(HubConnectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void subscribeToEvent(String event, HubEventListener listener) {
        // The per-event list is created the first time an event gets a subscriber.
        CopyOnWriteArrayList<HubEventListener> subscribers = eventListeners.get(event);
        if (subscribers == null) {
            subscribers = new CopyOnWriteArrayList<>();
            eventListeners.put(event, subscribers);
        }
        subscribers.addIfAbsent(listener);
    }

    @Override
    public void unSubscribeFromEvent(String event, HubEventListener listener) {
        List<HubEventListener> subscribers = eventListeners.get(event);
        if (subscribers != null) subscribers.remove(listener);
    }
}
