package com.dalvetro.authentication;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;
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
        waitFor(() -> !server.pendingTwoStep.isEmpty());
        Intent next = waitFor(() -> org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        return open(TwoFactorAuthenticateActivity.class, next);
    }

    private BackendServer.Account twoStepAccount() {
        BackendServer.Account acc = server.addAccount("anna", "anna@mail.test", "secret1");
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
        assertEquals(1, acc.deviceTokens.size());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        TwoFactorAuthenticateActivity a = secondStep(twoStepAccount());
        type(a, R.id.codeEditText, "000000");
        click(a, R.id.btnVerify);
        assertEquals("Invalid authentication code ", toast());
        assertTrue(server.tokens.isEmpty());
        assertFalse(PrefsHelper.getBoolean(app, "user_login", false));
    }

    @Test
    public void unauthorizedAnswerEndsSessionButKeepsRememberMe() throws Exception {
        PrefsHelper.putBoolean(app, "user_login", true);
        PrefsHelper.putString(app, "access_token", "expired");
        PrefsHelper.putString(app, "user_name", "anna");
        PrefsHelper.putBoolean(app, "user_remember_password", true);
        PrefsHelper.putString(app, "user_type_name_email", "anna");
        PrefsHelper.putString(app, "user_password", "secret1");
        HomeActivityProbe probe = new HomeActivityProbe();
        new ApiRequest(app, ApiConstants.GET, "https://www.platform.example/api/v1/Users/details/", null, null,
                probe, RequestCodes.CODE_6, false, null);
        Intent next = waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.session_timeout), toast());
        assertFalse(PrefsHelper.getBoolean(app, "user_login", false));
        assertEquals("", PrefsHelper.getString(app, "access_token"));
        assertEquals("anna", PrefsHelper.getString(app, "user_type_name_email"));
        assertEquals("secret1", PrefsHelper.getString(app, "user_password"));
        assertFalse(probe.called);
    }

    static class HomeActivityProbe implements ApiCallback {
        boolean called;

        @Override
        public void onResponse(String response, int code) {
            called = true;
        }

        @Override
        public void onError2(String response, int code) {
            called = true;
        }
    }
}
