/*
 * Tests where the splash screen leads: the login chooser without a stored login, home with
 * user_login set, and the account-type chooser on a tap. screenAfterSplash builds the splash,
 * advances the main looper by three seconds so its delayed start runs, then reads the started
 * screen.
 */
package com.dalvetro.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.dalvetro.dashBoard.activity.HomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash's delayed start fire, so the delay must be
        // no longer than that.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutStoredLoginGoesToLoginChooser() {
        assertEquals(ChooseLoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void tapOpensAccountTypeAndNothingAfter() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(ChooseAccountActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A null second intent shows the delayed start does not also run once the tap has opened a
        // screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withStoredLoginGoesHome() {
        // Setting user_login alone is enough for the splash to choose home.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "user_login", true);
        assertEquals(HomeActivity.class.getName(), screenAfterSplash());
    }
}
