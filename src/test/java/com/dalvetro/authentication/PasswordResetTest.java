/*
 * Tests the password reset flow from the forgot-password screen through the mailed link to the
 * reset screen, and the refusals for an empty or unknown email. The reset token comes from the
 * server's resetTokens, the only way the test learns what the mail would carry.
 */
package com.dalvetro.authentication;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends AppTestBase {

    @Test
    public void resetMailLinkOpensResetScreenWhichSetsThePassword() throws Exception {
        BackendServer.Account acc = server.addAccount("anna", "anna@mail.test", "secret1");
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, new Intent(app, ForgotPasswordActivity.class));
        type(forgot, R.id.edtEmailId, "anna@mail.test");
        click(forgot, R.id.btnReset);
        // The forgot screen finishing is the sign that the server accepted the request.
        waitFor(forgot::isFinishing);
        // Only one token exists at this point, so the first key is the one just issued.
        String token = server.resetTokens.keySet().iterator().next();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.socialapp.example/resetPassword?token=" + token));
        // Resolving the link through the package manager checks that the manifest routes such
        // links to ResetPasswordActivity before the screen is opened with it.
        assertEquals(ResetPasswordActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, link);
        type(reset, R.id.edtPassword, "newpass9");
        click(reset, R.id.btnReset);
        assertEquals(LoginActivity.class.getName(), nextScreen(reset));
        assertEquals("newpass9", acc.password);
        // An empty map shows the reset used up the token.
        assertTrue(server.resetTokens.isEmpty());
    }

    @Test
    public void unknownMailIsRefusedAndEmptyMailAsked() throws Exception {
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, new Intent(app, ForgotPasswordActivity.class));
        click(forgot, R.id.btnReset);
        assertEquals(app.getString(R.string.enter_email_address), toast());
        type(forgot, R.id.edtEmailId, "nobody@mail.test");
        click(forgot, R.id.btnReset);
        // The server's user_not_found text is expected as a plain toast, read through
        // getTextOfLatestToast rather than the custom toast's view.
        waitFor(() -> "user_not_found".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(server.resetTokens.isEmpty());
    }
}
