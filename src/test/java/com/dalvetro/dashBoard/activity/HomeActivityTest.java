/*
 * Checks HomeActivity's counters and navigation. The messages badge on the events item and the
 * bell's txtNotifCount are first read at start-up, then recounted when the hub pushes a message or
 * a notification. The test then checks that the title follows the selected tab, that Back returns
 * to Home before it finishes the activity, and which screens the events item and header buttons
 * start.
 */
package com.dalvetro.dashBoard.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.Notification.activity.NotificationNewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {

    private static String text(HomeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsTitlesBackBadgesAndButtons() throws Exception {
        signIn("anna");
        BackendServer.Account bob = server.addAccount("bob", "bob@mail.test", "secret1");
        server.chat.send("bob", "anna", "hi");
        server.chat.notify("anna", bob, 3, "bob", "bob follows you");
        HomeActivity a = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        BottomNavigationView nav = a.findViewById(R.id.bottomNavigationMenu);
        // One message from bob gives badge 1; the one notification gives bell 1.
        waitFor(() -> nav.getBadge(R.id.menu_events) != null && nav.getBadge(R.id.menu_events).getNumber() == 1);
        assertEquals("1", text(a, R.id.txtNotifCount));
        // what the hub pushes recounts at once: a notification the bell count
        waitFor(() -> !server.chat.sockets.getOrDefault("anna", java.util.List.of()).isEmpty());
        server.chat.notify("anna", bob, 0, "p1", "bob liked your post");
        waitFor(() -> "2".equals(text(a, R.id.txtNotifCount)));
        server.chat.send("bob", "anna", "still there?");   // and a message the unread badge
        waitFor(() -> nav.getBadge(R.id.menu_events).getNumber() == 2);

        assertEquals(a.getString(R.string.home), text(a, R.id.txtTitle));
        nav.setSelectedItemId(R.id.menu_search);
        // Running the pending main-thread work lets the title change before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.search), text(a, R.id.txtTitle));
        // Back from another tab switches to Home instead of leaving.
        a.onBackPressed();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.home), text(a, R.id.txtTitle));
        assertEquals(R.id.menu_home, nav.getSelectedItemId());
        a.onBackPressed();   // back on Home leaves the app
        org.junit.Assert.assertTrue(a.isFinishing());

        // Choosing the events item starts MessangerActivity rather than switching tabs.
        nav.setSelectedItemId(R.id.menu_events);
        assertEquals(MessangerActivity.class.getName(), nextScreen(a));
        click(a, R.id.relNotification);
        assertEquals(NotificationNewActivity.class.getName(), nextScreen(a));
        click(a, R.id.txtSetting);
        assertEquals(SettingsActivity.class.getName(), nextScreen(a));
    }
}
