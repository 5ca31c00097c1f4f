/*
 * Checks that once ErrorGuard is enabled, an object passed to report with an exception is marked
 * as ignored. The Facebook SDK is initialized first with the Robolectric application.
 */
package app.crash;

import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorGuardTest {

    @Test
    public void reportedObjectIsIgnoredAfterwards() {
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        Object crashed = new Object();
        ErrorGuard.enable();
        ErrorGuard.report(new RuntimeException("boom"), crashed);
        assertTrue(ErrorGuard.isIgnored(crashed));
    }
}
