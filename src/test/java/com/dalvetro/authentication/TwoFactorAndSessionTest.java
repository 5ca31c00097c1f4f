/*
 * Tests the two-factor sign-in steps and what happens when the server refuses a stored token.
 * secondStep logs in a two-step account, waits until the server holds a pending two-step entry and
 * the login screen has started its next screen, then opens TwoFactorAuthenticateActivity with that
 * same intent. The tests then check a right code, a wrong code, the recovery-code link and the
 * session ending.
 */
package com.dalvetro.authentication;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dalvetro.R;
import com.dalvetro.dashBoard.Notification.activity.NotificationNewActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorAndSessionTest extends AppTestBase {

    /** Signs in through the login screen up to the two-factor screen, which it opens. */
    private TwoFactorAuthenticateActivity secondStep(BackendServer.Account acc) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.edtUserName, acc.username);
        type(login, R.id.edtPassword, acc.password);
        click(login, R.id.btnLogin);
        // Waiting for the pending entry first makes sure the server recorded the first step before
        // the intent is read.
        waitFor(() -> !server.pendingTwoStep.isEmpty());
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        // Opening with the captured intent keeps whatever extras the login screen passed.
        return open(TwoFactorAuthenticateActivity.class, next);
    }

    private BackendServer.Account twoStepAccount() {
        BackendServer.Account acc = server.addAccount("anna", "anna@mail.test", "secret1");
        // A twoStepCode sends this account to the second step, and 123456 is the code the tests
        // type.
        acc.twoStepCode = "123456";
        return acc;
    }

    @Test
    public void rightCodeSignsInAndGoesHome() throws Exception {
        BackendServer.Account acc = twoStepAccount();
        TwoFactorAuthenticateActivity a = secondStep(acc);
        type(a, R.id.codeEditText, "123456");
        click(a, R.id.btnVerify);
        assertEquals(HomeActivity.class.getName(), nextScreen(a));
        assertTrue(server.tokens.containsKey(PrefsHelper.getString(app, "access_token")));
        assertTrue(PrefsHelper.getBoolean(app, "user_login", false));
        // One device token shows the device is registered once the second step succeeds.
        assertEquals(1, acc.deviceTokens.size());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        TwoFactorAuthenticateActivity a = secondStep(twoStepAccount());
        type(a, R.id.codeEditText, "000000");
        click(a, R.id.btnVerify);
        // The expected text ends in a space, matching the app's message exactly.
        assertEquals("Invalid authentication code ", toast());
        // No tokens on the server and no user_login flag show that a wrong code opens no session.
        assertTrue(server.tokens.isEmpty());
        assertFalse(PrefsHelper.getBoolean(app, "user_login", false));
    }

    @Test
    public void recoveryCodeFromTheLinkSignsInOnce() throws Exception {
        BackendServer.Account acc = twoStepAccount();
        acc.recoveryCodes.add("rc-1");
        TwoFactorAuthenticateActivity two = secondStep(acc);
        TextView link = two.findViewById(R.id.recoveryModeText);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        TwoFactorRecoveryCodeActivity a = open(TwoFactorRecoveryCodeActivity.class, shadowOf(two).getNextStartedActivity());
        click(a, R.id.btnVerify);
        // A first click with no code must give the please-enter-code toast.
        assertEquals(app.getString(R.string.please_enter_code), toast());
        type(a, R.id.codeEditText, "rc-1");
        click(a, R.id.btnVerify);
        assertEquals(HomeActivity.class.getName(), nextScreen(a));
        // The used recovery code is removed, so each code signs in only once.
        assertTrue(acc.recoveryCodes.isEmpty());
        assertTrue(server.tokens.containsKey(PrefsHelper.getString(app, "access_token")));
        assertEquals(1, acc.deviceTokens.size());
    }

    @Test
    public void unauthorizedAnswerEndsSessionButKeepsRememberMe() throws Exception {
        signIn("anna");
        // Clearing the server's tokens makes the stored access token unknown, so the next
        // authorized call is refused.
        server.tokens.clear();
        // The remember-me prefs are set so the test can check they survive the session ending.
        PrefsHelper.putBoolean(app, "user_remember_password", true);
        PrefsHelper.putString(app, "user_type_name_email", "anna");
        PrefsHelper.putString(app, "user_password", "secret1");
        NotificationNewActivity a = open(NotificationNewActivity.class, new Intent(app, NotificationNewActivity.class));
        // NotificationNewActivity calls the server when it opens, and the refusal must send the
        // user to login with the session-timeout toast.
        assertEquals(LoginActivity.class.getName(), nextScreen(a));
        assertEquals(app.getString(R.string.session_timeout), toast());
        assertFalse(PrefsHelper.getBoolean(app, "user_login", false));
        // The access token is blanked to the empty string, while the remembered name and password
        // stay.
        assertEquals("", PrefsHelper.getString(app, "access_token"));
        assertEquals("anna", PrefsHelper.getString(app, "user_type_name_email"));
        assertEquals("secret1", PrefsHelper.getString(app, "user_password"));
    }
}
