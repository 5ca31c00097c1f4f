/*
 * Shows a system notification for each push data message received while a user is logged in, and
 * opens a matching screen when it is tapped. onMessageReceived turns the data map into a
 * JSONObject. handleDataMessage parses its message entry into a NotificationItem and copies the
 * text and type into fields. openTargetActivity picks the screen by type, wraps it in a back-stack
 * PendingIntent and calls showNotification, which reads those fields. Because state passes through
 * fields, each message must set them before showNotification runs.
 */
package com.dalvetro.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.dalvetro.R;
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.Events.activity.EventDetailActivity;
import com.dalvetro.dashBoard.Home.activity.PostDetailActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import notification.NotificationItem;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import utils.PrefsHelper;

public class GetFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Per-message state handed from handleDataMessage and openTargetActivity to showNotification.
     * Each new message overwrites all three before its notification is built.
     */
    PendingIntent notifyPendingIntent;
    private int notificationType;
    private String contentText = "";

    /**
     * Only logs that a token arrived; the token value is neither logged nor stored here.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN", "New token received");
    }

    /**
     * Ignores the message unless the stored user_login flag is true and the payload carries data.
     * The payload keys become the keys of the JSONObject passed on.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("remoteMessage", remoteMessage.getData().toString());

        if (PrefsHelper.getBoolean(this, "user_login", false)) {
            if (remoteMessage.getData().size() > 0) {
                if (!remoteMessage.getData().toString().equalsIgnoreCase("")) {
                    JSONObject data = new JSONObject(remoteMessage.getData());
                    System.out.println("Notification Data::" + data.toString());
                    handleDataMessage(data);
                }
            }
        }
    }

    /**
     * Expects the payload key message to hold a JSON string, which is parsed twice: first into a
     * JSONObject, then through Gson into NotificationItem. If the key is missing, optString
     * returns an empty string, which JSONObject rejects with a JSONException, so no notification
     * is shown.
     */
    private void handleDataMessage(JSONObject json) {
        try {
            String message = json.optString("message");
            JSONObject data = new JSONObject(message);

            NotificationItem notificationItem = new Gson().fromJson(data.toString(),
                    NotificationItem.class);

            if (notificationItem != null) {
                contentText = notificationItem.message;
                notificationType = notificationItem.type;
                openTargetActivity(notificationItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // The notification type selects the screen opened from the notification
    private void openTargetActivity(NotificationItem notificationItem) {
        Intent intent;
        TaskStackBuilder stackBuilder;
        // A type outside 0 to 3 matches no case, so no notification is posted for it.
        switch (notificationType) {
            case 0:
                intent = new Intent(this, PostDetailActivity.class);
                intent.putExtra("post_object", notificationItem.objectId);
                intent.putExtra("notification_id", notificationItem.id);
                // addNextIntentWithParentStack places the target's manifest parent activities
                // below it, so Back from the opened screen goes to its parent instead of leaving
                // the app.
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntentWithParentStack(intent);
                // The request code is the current time truncated to int, so each notification gets
                // its own PendingIntent. FLAG_IMMUTABLE is required when targeting Android 12 and
                // later, and FLAG_ONE_SHOT lets it fire only once.
                notifyPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                showNotification();

                break;
            case 1:
                intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("article_id", notificationItem.objectId);
                intent.putExtra("notification_id", notificationItem.id);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntentWithParentStack(intent);
                notifyPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                showNotification();

                break;
            case 2:
                intent = new Intent(this, EventDetailActivity.class);
                intent.putExtra("event_object", notificationItem.objectId);
                intent.putExtra("notification_id", notificationItem.id);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntentWithParentStack(intent);
                notifyPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                showNotification();

                break;
            case 3:
                // Requires fromUser (the push payload's sender) and its userType to be non-null. Type 1 opens
                // IcoProfileActivity, 2 opens CoinsProfileActivity, and anything else opens
                // UserProfileActivity.
                if (notificationItem.fromUser.userType.equals(1)) {
                    intent = new Intent(this, IcoProfileActivity.class);
                } else if (notificationItem.fromUser.userType.equals(2)) {
                    intent = new Intent(this, CoinsProfileActivity.class);
                } else {
                    intent = new Intent(this, UserProfileActivity.class);
                }

                // Profile screens receive the sender's user name rather than an object id.
                intent.putExtra("notification_id", notificationItem.id);
                intent.putExtra("user_name", notificationItem.fromUser.userName);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntentWithParentStack(intent);
                notifyPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                showNotification();

                break;
        }
    }

    /**
     * Reads contentText and notifyPendingIntent, so it must run only after both are set for the
     * current message.
     */
    private void showNotification() {
        String CHANNEL_ID = "10001";

        // From Android 8.0 a notification needs a channel. Creating channel 10001 again with the
        // same ID leaves an existing channel's importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = buildNotification(notifyPendingIntent, contentText, "ExampleApp");

            // The id is the current time in milliseconds truncated to int, so successive
            // notifications get different ids and stack instead of replacing each other.
            notificationManager.notify((int) Calendar.getInstance().getTimeInMillis(), notification);
        } else {
            // Before Android 8.0 there are no channels, so the builder is created without one.
            // Priority is set directly on the built Notification to the maximum, the older
            // counterpart of IMPORTANCE_HIGH.
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_small_notiification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("ExampleApp")
                    .setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(contentText))
                    .setContentIntent(notifyPendingIntent)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000})
                    .getNotification();
            notification.priority = Notification.PRIORITY_MAX;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) Calendar.getInstance().getTimeInMillis(), notification);
        }
    }

    /**
     * Used only on the Android 8.0 path; the channel ID must match the one created in
     * showNotification. text + "" turns a null message into the text null. The vibration pattern
     * waits 1000 ms, then vibrates for 1000 ms.
     */
    private Notification buildNotification(PendingIntent notifyPendingIntent, String text, String title) {
        return new NotificationCompat.Builder(this, "10001")
                .setSmallIcon(R.drawable.ic_small_notiification)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(text + "")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text + ""))
                .setContentIntent(notifyPendingIntent)
                .setTicker(text)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000})
                .setChannelId("10001")
                .build();
    }
}
