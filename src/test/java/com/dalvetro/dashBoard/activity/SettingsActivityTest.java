/*
 * Checks SettingsActivity against the server's stored profile and settings. settings() opens the
 * screen and returns only once the notification settings have been requested and applied, so the
 * checkboxes reflect the server's values. The tests click each section row before its button, as a
 * user would, then check the server state: anna's name, closedInbox, the email flags, the
 * password, the block list, and finally the cleared login prefs after logging out.
 */
package com.dalvetro.dashBoard.activity;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.authentication.ChooseLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AppTestBase {

    private SettingsActivity settings() throws InterruptedException {
        SettingsActivity a = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        // The settings answer arrives asynchronously; idling the main looper applies it before any
        // checkbox is read.
        waitFor(() -> server.log.contains("GET /Notifications/settings"));
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static boolean checked(SettingsActivity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    @Test
    public void savesAccountMessageAndEmailNotificationSettings() throws Exception {
        BackendServer.Account anna = signIn("anna");
        // An empty name makes the account save ask for one.
        anna.name = "";
        server.profiles.of(anna).emailSettings.put("emailLikes", false);
        SettingsActivity a = settings();
        // emailLikes is off on the server while chkComments stays on, so the boxes show what was
        // loaded rather than defaults.
        waitFor(() -> !checked(a, R.id.chkLikes) && checked(a, R.id.chkComments));
        assertEquals("anna@mail.test", ((EditText) a.findViewById(R.id.edEmail)).getText().toString());
        click(a, R.id.rlAccount);
        click(a, R.id.btnSaveChanges);
        assertEquals(app.getString(R.string.enter_name), toast());
        type(a, R.id.edName, "Anna Lee");
        ((CheckBox) a.findViewById(R.id.chkPrivateMessage)).setChecked(false);
        click(a, R.id.btnSaveChanges);
        // Unchecking private messages puts anna into closedInbox, the same set that refuses
        // messages to bella in the messenger search.
        waitFor(() -> server.chat.closedInbox.contains("anna"));
        assertEquals("Anna Lee", anna.name);
        ((CheckBox) a.findViewById(R.id.chkLikes)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.chkFollow)).setChecked(false);
        click(a, R.id.rlEmail);
        click(a, R.id.btnEmailNotif);
        // After saving, emailLikes is true and emailFollow is false.
        waitFor(() -> server.profiles.of(anna).emailSettings.get("emailLikes"));
        assertFalse(server.profiles.of(anna).emailSettings.get("emailFollow"));
    }

    @Test
    public void changesPasswordAndRefusesAWrongCurrentOne() throws Exception {
        BackendServer.Account anna = signIn("anna");
        SettingsActivity a = settings();
        click(a, R.id.rlChangePassword);
        // Empty fields show the current-password toast before anything is sent.
        click(a, R.id.btnChangePassword);
        assertEquals(app.getString(R.string.enter_current_password), toast());
        type(a, R.id.edtCurrentPassword, "wrong1");
        type(a, R.id.edtNewPassword, "newpass1");
        type(a, R.id.edtConfirmNewPasswordPassword, "newpass1");
        // Clearing the recorded toasts makes the next check see only the answer to this click.
        ShadowToast.reset();
        click(a, R.id.btnChangePassword);
        // The server's error text is shown as it is.
        assertEquals("invalid_password", toast());
        // secret1 is anna's current password, so this attempt succeeds.
        type(a, R.id.edtCurrentPassword, "secret1");
        click(a, R.id.btnChangePassword);
        waitFor(() -> anna.password.equals("newpass1"));
        // The fields are emptied after a successful change.
        waitFor(() -> ((EditText) a.findViewById(R.id.edtNewPassword)).getText().length() == 0);
    }

    @Test
    public void unblocksFromListOpensHelpAndLogsOut() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        // anna blocks bob, so the blocked-users count reads 1.
        server.feed.block("anna", "bob");
        SettingsActivity a = settings();
        TextView count = a.findViewById(R.id.txtBlockUser);
        assertEquals(app.getString(R.string.blocked_users, 1), count.getText().toString());
        click(a, R.id.rlBlockedUsers);
        RecyclerView list = a.findViewById(R.id.rlListBlockedUsers);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtUnblock));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        // The count drops to 0 once the unblock is confirmed on the server.
        waitFor(() -> count.getText().toString().equals(app.getString(R.string.blocked_users, 0)));
        assertFalse(server.feed.blocks("anna", "bob"));
        // help: privacy policy in the browser
        click(a, R.id.rlHelp);
        HelpActivity help = open(HelpActivity.class, shadowOf(a).getNextStartedActivity());
        click(help, R.id.rlPrivacyPolicy);
        // The privacy policy opens as a URL ending in /privacyPolicy.
        assertTrue(shadowOf(help).getNextStartedActivity().getDataString().endsWith("/privacyPolicy"));
        // log out: confirm, prefs cleared, back to the login chooser
        click(a, R.id.rlLogout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        assertEquals(ChooseLoginActivity.class.getName(), nextScreen(a));
        assertFalse(PrefsHelper.getBoolean(app, "user_login", false));
        // Logout sets user_login to false and access_token to an empty string.
        assertEquals("", PrefsHelper.getString(app, "access_token"));
    }
}
