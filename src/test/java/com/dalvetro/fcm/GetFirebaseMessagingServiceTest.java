/*
 * Checks that data pushes become notifications. push builds a new GetFirebaseMessagingService and
 * passes it a RemoteMessage whose "message" data entry is the JSON payload. tapTarget reads the
 * first posted notification, checks its channel "10001" and its content intent's two-intent stack
 * with HomeActivity at the bottom, and returns the top intent. The payload decides the top screen:
 * a "target" opens PostDetailActivity, while a sender with profileType 2 opens
 * CoinsProfileActivity. Nothing is shown while the device is signed out.
 */
package com.dalvetro.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalvetro.AppTestBase;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.Home.activity.PostDetailActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class GetFirebaseMessagingServiceTest extends AppTestBase {

    /**
     * Read once when the test object is built, from the app held by AppTestBase.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void push(JSONObject message) {
        GetFirebaseMessagingService service = Robolectric.buildService(GetFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("message", message.toString()).build());
    }

    /** The screen the latest notification's tap opens, over Home, where its Back returns. */
    private Intent tapTarget() {
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("10001", n.getChannelId());
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        // Two intents mean Back from the opened screen lands on Home.
        assertEquals(2, stack.length);
        assertEquals(HomeActivity.class.getName(), stack[0].getComponent().getClassName());
        return stack[1];
    }

    @Test
    public void dataMessageBecomesNotificationOpeningItsTarget() throws Exception {
        signIn("anna");
        push(new JSONObject().put("id", "n1").put("type", 0).put("target", "p7").put("message", "bob liked your post"));
        assertEquals(1, shadowOf(manager).size());
        assertTrue(manager.getNotificationChannel("10001") != null);
        Intent post = tapTarget();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // "target" is passed as "post_object" and "id" as "notification_id".
        assertEquals("p7", post.getStringExtra("post_object"));
        assertEquals("n1", post.getStringExtra("notification_id"));
        // Cancelling all notifications makes get(0) in tapTarget return the second push's
        // notification.
        manager.cancelAll();
        push(new JSONObject().put("id", "n2").put("type", 3).put("message", "coin follows you")
                .put("sender", new JSONObject().put("userName", "bitgold").put("profileType", 2)));
        Intent profile = tapTarget();
        assertEquals(CoinsProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The sender's userName is passed as "user_name".
        assertEquals("bitgold", profile.getStringExtra("user_name"));
    }

    @Test
    public void signedOutDeviceShowsNothing() throws Exception {
        // With user_login false, the push posts no notification.
        PrefsHelper.saveBoolean(app, "user_login", false);
        push(new JSONObject().put("id", "n1").put("type", 0).put("target", "p7").put("message", "hi"));
        assertEquals(0, shadowOf(manager).size());
    }
}
