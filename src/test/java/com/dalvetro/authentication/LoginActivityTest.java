/*
 * Tests the login screen against the test server: a good sign-in, a wrong password, an unverified
 * email, a two-step account, an unverified company account, an unreachable server and empty
 * fields. The login helper opens the screen, fills both fields, sets remember-me and clicks login.
 * Each test then checks the next screen, the toast, the prefs or the server's records.
 */
package com.dalvetro.authentication;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    /**
     * Returns the screen right after the click; server answers come later, so callers wait through
     * nextScreen, toast or waitFor.
     */
    private LoginActivity login(String name, String password, boolean remember) {
        LoginActivity a = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(a, R.id.edtUserName, name);
        type(a, R.id.edtPassword, password);
        ((CheckBox) a.findViewById(R.id.chkRemember)).setChecked(remember);
        click(a, R.id.btnLogin);
        return a;
    }

    @Test
    public void signInFetchesDetailsRegistersDeviceAndGoesHome() throws Exception {
        BackendServer.Account acc = server.addAccount("anna", "anna@mail.test", "secret1");
        LoginActivity a = login("anna", "secret1", true);
        assertEquals(HomeActivity.class.getName(), nextScreen(a));
        assertTrue(server.tokens.containsKey(PrefsHelper.getString(app, "access_token")));
        assertEquals("anna@mail.test", PrefsHelper.getString(app, "user_email"));
        assertTrue(PrefsHelper.getBoolean(app, "user_login", false));
        // One device token shows the sign-in also registered the device with the server.
        assertEquals(1, acc.deviceTokens.size());
        // remember-me pre-fills the fields next time
        LoginActivity again = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // A freshly opened screen must hold both the name and the password typed before, read back
        // from what remember-me stored.
        assertEquals("anna", ((EditText) again.findViewById(R.id.edtUserName)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.edtPassword)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsToast() throws Exception {
        server.addAccount("anna", "anna@mail.test", "secret1");
        login("anna", "wrong", false);
        assertEquals("Username or password is invalid", toast());
        // The getter's default is false, so an unset flag passes this check just like one set to
        // false.
        assertEquals(false, PrefsHelper.getBoolean(app, "user_login", false));
    }

    @Test
    public void unverifiedEmailGoesToRegistrationSuccess() throws Exception {
        // emailVerified is changed on the account before login, because the server reads the
        // account when the request arrives.
        server.addAccount("anna", "anna@mail.test", "secret1").emailVerified = false;
        assertEquals(RegistrationSuccessActivity.class.getName(), nextScreen(login("anna", "secret1", false)));
    }

    @Test
    public void twoStepAccountGoesToTwoFactorScreen() throws Exception {
        server.addAccount("anna", "anna@mail.test", "secret1").twoStepCode = "123456";
        assertEquals(TwoFactorAuthenticateActivity.class.getName(), nextScreen(login("anna", "secret1", false)));
        // The two-step screen is reached without a session, so user_login stays unset.
        assertEquals(false, PrefsHelper.getBoolean(app, "user_login", false));
    }

    @Test
    public void unverifiedCompanyAccountGetsDialogAndNoSession() throws Exception {
        BackendServer.Account acc = server.addAccount("firm", "firm@mail.test", "secret1");
        // Account type 1 with verified false must end in a MessageDialog, with no session and no
        // device token.
        acc.accountType = 1;
        acc.verified = false;
        login("firm", "secret1", false);
        // The dialog is awaited because it appears only after the server answers.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.dialog.MessageDialog);
        assertEquals(false, PrefsHelper.getBoolean(app, "user_login", false));
        assertTrue(acc.deviceTokens.isEmpty());
    }

    @Test
    public void unreachableServerShowsConnectionToast() throws Exception {
        // The property's value is saved before stop and set again after it, so the app keeps
        // calling the same address while nothing answers there.
        String closed = System.getProperty(standin.Backend.PROPERTY);
        server.stop();
        System.setProperty(standin.Backend.PROPERTY, closed);
        login("anna", "secret1", false);
        assertEquals(app.getString(R.string.noInternetMsg), toast());
        // The server is started again so the stop after the test finds it running.
        server.start();
    }

    @Test
    public void emptyFieldsAskForThem() throws Exception {
        login("", "", false);
        assertEquals(app.getString(R.string.enter_username_password), toast());
        // An empty log shows the empty fields are refused before any request is sent.
        assertTrue(server.log.isEmpty());
    }
}
