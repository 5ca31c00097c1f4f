/*
 * Tests the registration screen: taken user names and emails flagged while typing, a full sign-up
 * followed by resending the verification mail and going to login, and an empty user name refused
 * before any request. The register helper opens the screen as a personal account.
 */
package com.dalvetro.authentication;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;

import com.dalvetro.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestBase {

    private RegisterActivity register() {
        return open(RegisterActivity.class, new Intent(app, RegisterActivity.class).putExtra("account_type", "Personal"));
    }

    @Test
    public void takenUserNameAndMailAreMarkedWhileTyping() throws Exception {
        server.addAccount("anna", "anna@mail.test", "secret1");
        RegisterActivity a = register();
        // Typing alone, with no click, starts the availability checks, and the errors appear only
        // after the server answers, so they are awaited.
        type(a, R.id.edUserName, "anna");
        type(a, R.id.edEmail, "anna@mail.test");
        TextInputLayout user = a.findViewById(R.id.txtInputUsername), mail = a.findViewById(R.id.txtInputEmail);
        // String.valueOf turns the CharSequence error into a String to compare with the resource
        // text.
        assertEquals(a.getString(R.string.username_error), String.valueOf(waitFor(user::getError)));
        assertEquals(a.getString(R.string.email_error), String.valueOf(waitFor(mail::getError)));
        // Switching to a free name must clear the user name error, so the check runs again on each
        // change.
        type(a, R.id.edUserName, "bob");
        waitFor(() -> user.getError() == null);
    }

    @Test
    public void signUpThenResendVerificationThenSignIn() throws Exception {
        RegisterActivity a = register();
        type(a, R.id.edUserName, "bob");
        type(a, R.id.edName, "Bob B");
        type(a, R.id.edEmail, "bob@mail.test");
        type(a, R.id.edCEmail, "bob@mail.test");
        type(a, R.id.edPassword, "secret12");
        ((CheckBox) a.findViewById(R.id.chkBoxTerms)).setChecked(true);
        click(a, R.id.btnNext);
        assertEquals(RegistrationSuccessActivity.class.getName(), nextScreen(a));
        BackendServer.Account bob = server.find("bob");
        assertFalse(bob.emailVerified);
        // One mail is sent at sign-up, and the resend below must raise the count to 2.
        assertEquals(1, bob.verificationMailsSent);

        // The success screen is opened afresh with the emailID extra naming the address to resend
        // to.
        RegistrationSuccessActivity done = open(RegistrationSuccessActivity.class,
                new Intent(app, RegistrationSuccessActivity.class).putExtra("emailID", "bob@mail.test"));
        click(done, R.id.txtResendEmail);
        assertEquals("verification_sent", toast());
        assertEquals(2, bob.verificationMailsSent);
        click(done, R.id.txtSignIn);
        assertEquals(LoginActivity.class.getName(), nextScreen(done));
    }

    @Test
    public void emptyUserNameIsRefused() throws Exception {
        RegisterActivity a = register();
        click(a, R.id.btnNext);
        assertEquals(a.getString(R.string.enter_username), toast());
        assertNull(server.find("bob"));
        // A log size of 0 shows no request was sent at all.
        assertEquals(0, server.log.size());
    }
}
