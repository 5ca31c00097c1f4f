/*
 * Tests the login chooser's routes: the register and login entries, the Google and Facebook
 * sign-in results, the account-type chooser, and a post opened from a notification. The
 * social-login tests click a button, capture the intent for the provider's screen, then feed a
 * hand-built result back with receiveResult. They wait on the main looper for the HomeActivity
 * intent, and the server's accounts and tokens plus the stored prefs show what the app did.
 */
package com.dalvetro.authentication;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RadioButton;

import com.dalvetro.R;
import com.dalvetro.dashBoard.Home.activity.PostDetailActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ChooseLoginAndNotificationTest extends AppTestBase {

    @Test
    public void chooserRoutesToRegisterAndLogin() throws Exception {
        ChooseLoginActivity a = open(ChooseLoginActivity.class, new Intent(app, ChooseLoginActivity.class));
        click(a, R.id.layoutCreateUser);
        Intent register = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The create-user entry opens registration as a personal account, and the type travels as
        // the account_type extra.
        assertEquals("Personal", register.getStringExtra("account_type"));
        click(a, R.id.layoutUserName);
        // The second intent is read through nextScreen, which idles the looper until an activity
        // start is recorded.
        assertEquals(LoginActivity.class.getName(), nextScreen(a));
    }

    /** The account the Google sign-in screen hands back, parcelled as it crosses processes. */
    private static GoogleSignInAccount googleAccount(String id, String email, String given, String family) {
        // Lays the fields out with SafeParcelWriter inside one object header, so CREATOR reads the
        // account back as if it came from the sign-in screen.
        Parcel p = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 2, id, false);
        SafeParcelWriter.writeString(p, 4, email, false);
        SafeParcelWriter.writeString(p, 11, given, false);
        SafeParcelWriter.writeString(p, 12, family, false);
        SafeParcelWriter.finishObjectHeader(p, header);
        // Rewinding to zero is needed because createFromParcel reads from the current position,
        // which is at the end after writing.
        p.setDataPosition(0);
        return GoogleSignInAccount.CREATOR.createFromParcel(p);
    }

    @Test
    public void googleResultSignsUpThroughSocialLoginThenDetailsThenHome() throws Exception {
        // checkActivities(true) makes starting an activity the manifest does not declare fail, so
        // the sign-in screens' intents must resolve.
        shadowOf((Application) app).checkActivities(true);
        ChooseLoginActivity a = open(ChooseLoginActivity.class, new Intent(app, ChooseLoginActivity.class));
        click(a, R.id.layoutGoogle);
        Intent signIn = shadowOf(a).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // The account goes back with RESULT_OK under the googleSignInAccount extra, as a
        // successful Google sign-in returns it.
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", googleAccount("g-7", "gina@mail.test", "Gina", "Moss")));
        // waitFor is needed because the sign-up calls are answered on OkHttp threads, and the home
        // intent appears only after they finish.
        Intent home = waitFor(() -> shadowOf(a).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Gina", home.getStringExtra("firstname"));
        // The new account is found under gina and named Gina Moss, so sign-up sends the given and
        // family names joined.
        assertEquals("Gina Moss", server.accounts.get("gina").name);
        assertEquals("gina", server.tokens.get(PrefsHelper.getString(app, "access_token")));
        assertEquals("gina@mail.test", PrefsHelper.getString(app, "user_email"));
        assertEquals("0", PrefsHelper.getString(app, "user_account_type"));
    }

    /** The tap starts the SDK's login screen; its result comes back as the SDK hands it to the chooser. */
    @Test
    public void facebookLoginSignsInTheAccountWithThatEmail() throws Exception {
        shadowOf((Application) app).checkActivities(true);
        server.addAccount("anna", "anna@mail.test", "secret1");
        // The server answers a profile lookup for fb-token with this profile, whose email matches
        // anna's existing account, so the login should land in anna rather than create an account.
        server.facebookUsers.put("fb-token", new JSONObject().put("id", "fb-1").put("name", "Anna Lee")
                .put("email", "anna@mail.test").put("birthday", "01/02/1990"));
        ChooseLoginActivity a = open(ChooseLoginActivity.class, new Intent(app, ChooseLoginActivity.class));
        click(a, R.id.layoutFaceBook);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        // The request the SDK packed into the login intent is reused, since the result must carry
        // that same request back.
        Parcelable request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token string matches the key in facebookUsers, and the user id fb-1 matches the
        // profile's id.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-1",
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Parcel p = Parcel.obtain();   // the login screen's LoginClient.Result, as it crosses to the chooser
        // readParcelable reads these back in the order written, starting from this class name,
        // which it uses to find the creator for the rest.
        p.writeString("com.facebook.login.LoginClient$Result");
        p.writeString("SUCCESS");
        p.writeParcelable(token, 0);
        p.writeString(null);
        p.writeString(null);
        p.writeParcelable(request, 0);
        Utility.writeStringMapToParcel(p, null);
        Utility.writeStringMapToParcel(p, null);
        // Rewinding lets readParcelable start at the class name.
        p.setDataPosition(0);
        shadowOf(a).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) p.readParcelable(getClass().getClassLoader())));
        Intent home = waitFor(() -> shadowOf(a).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The firstname extra carries the profile's full name, Anna Lee, here.
        assertEquals("Anna Lee", home.getStringExtra("firstname"));
        assertEquals("anna", server.tokens.get(PrefsHelper.getString(app, "access_token")));
        assertEquals("anna@mail.test", PrefsHelper.getString(app, "user_email"));
        assertTrue(PrefsHelper.getBoolean(app, "user_login", false));
    }

    @Test
    public void accountTypeChooserRegistersACompany() throws Exception {
        ChooseAccountActivity a = open(ChooseAccountActivity.class, new Intent(app, ChooseAccountActivity.class));
        ((RadioButton) a.findViewById(R.id.rbCompany)).setChecked(true);
        click(a, R.id.btnNext);
        assertEquals("company", shadowOf(a).getNextStartedActivity().getStringExtra("account_type"));
    }

    @Test
    public void openingAPostFromANotificationMarksItRead() throws Exception {
        // The token is stored directly rather than through signIn, so user_login stays unset while
        // calls to the server are still authorized.
        PrefsHelper.putString(app, "access_token", server.tokenFor(server.addAccount("anna", "anna@mail.test", "secret1")));
        open(PostDetailActivity.class, new Intent(app, PostDetailActivity.class)
                .putExtra("post_object", "p1").putExtra("notification_id", "n7"));
        // The test passes once the server has recorded n7 as read, and waitFor fails with a
        // timeout if it never does.
        waitFor(() -> server.readNotifications.contains("n7"));
    }
}
