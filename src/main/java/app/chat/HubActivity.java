package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvetro.signalr.HubConnection;
import com.dalvetro.signalr.HubConnectionListener;
import com.dalvetro.signalr.HubEventListener;
import com.dalvetro.signalr.HubMessage;
import com.dalvetro.signalr.WebSocketHubConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;
import utils.PrefsHelper;

/**
 * Base of the signed-in screens. Holds the one SignalR hub connection (shared by every screen,
 * kept under both field names), keeps the unread message and notification counts in prefs and
 * announces them with the "received_new_message" broadcast.
 */
public class HubActivity extends AppCompatActivity implements ApiCallback, HubConnectionListener, HubEventListener {

    /** The SignalR hub of the chat host; chat messages and notifications both come through it. */
    public static final String HUB_URL = "https://www.app.example/chatHub";

    private static HubConnection hub;
    private static String hubAuth;

    protected HubConnection chatConnection;
    protected HubConnection notificationConnection;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatConnection != null) chatConnection.removeListener(this);
    }

    /** (Re)creates the shared connection when the token changed and connects it if needed. */
    public void connectAll() {
        String auth = "Bearer " + PrefsHelper.getString(this, "access_token");
        if (hub == null || !auth.equals(hubAuth)) {
            if (hub != null) hub.disconnect();
            hub = new WebSocketHubConnection(HUB_URL, auth);
            hubAuth = auth;
        }
        chatConnection = notificationConnection = hub;
        hub.addListener(this);
        if (!hub.isConnected()) hub.connect();
    }

    /** Fetches the conversation list; the reply (CONVERSATIONS) carries the unread counts. */
    public void fetchMessages() {
        new ApiRequest(this, ApiConstants.GET, "https://www.app.example/api/v1/messages", null, null, this, RequestCodes.CONVERSATIONS, false, null);
    }

    /** Fetches the first page of notifications to count the unread ones. */
    public void fetchNotifications(boolean showProgress) {
        new ApiRequest(this, ApiConstants.GET, "https://www.app.example/api/v1/notifications?skip=0&limit=25", null, null, this, RequestCodes.NOTIFICATION_COUNT, showProgress, null);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        boolean chats = requestCode == RequestCodes.CONVERSATIONS;
        if (!chats && requestCode != RequestCodes.NOTIFICATION_COUNT) return;
        try {
            JSONArray data = new JSONObject(response).getJSONObject("value").getJSONArray("data");
            int count = 0;
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                count += chats ? item.optInt("unreadCount") : (item.optInt("unread") == 1 ? 1 : 0);
            }
            PrefsHelper.putInt(this, chats ? "unread_msg_count" : "notification_count", count);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("received_new_message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String error, int requestCode) {
        onRequestError(error, requestCode);
    }

    public void onRequestError(String error, int requestCode) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onError(Exception exc) {
        Log.d("HubActivity", String.valueOf(exc));
    }

    /** Refreshes the counts: chat events refresh the conversations, anything else the notifications. */
    @Override
    public void onMessage(HubMessage hubMessage) {
        String target = hubMessage.getTarget();
        if ("SendMessage".equals(target) || "AppendMessage".equals(target) || "ReceiveMessage".equals(target)) {
            fetchMessages();
        } else {
            fetchNotifications(false);
        }
    }

    @Override
    public void onEventMessage(HubMessage hubMessage) {
    }
}
