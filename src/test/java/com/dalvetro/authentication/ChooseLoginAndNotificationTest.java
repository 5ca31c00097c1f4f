package com.dalvetro.authentication;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.dalvetro.R;
import com.dalvetro.dashBoard.Home.activity.PostDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ChooseLoginAndNotificationTest extends AppTestBase {

    @Test
    public void chooserRoutesToRegisterAndLogin() throws Exception {
        ChooseLoginActivity a = open(ChooseLoginActivity.class, new Intent(app, ChooseLoginActivity.class));
        click(a, R.id.layoutCreateUser);
        Intent register = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("Personal", register.getStringExtra("account_type"));
        click(a, R.id.layoutUserName);
        assertEquals(LoginActivity.class.getName(), nextScreen(a));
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
        PrefsHelper.putString(app, "access_token", server.tokenFor(server.addAccount("anna", "anna@mail.test", "secret1")));
        open(PostDetailActivity.class, new Intent(app, PostDetailActivity.class)
                .putExtra("post_object", "p1").putExtra("notification_id", "n7"));
        waitFor(() -> server.readNotifications.contains("n7"));
    }
}
