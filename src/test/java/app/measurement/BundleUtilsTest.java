/*
 * Checks that BundleUtils.putBundleValue stores a value that getBundleValue reads back as the
 * requested type.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleUtilsTest {

    @Test
    public void putValueThenGetItBackTyped() {
        Bundle bundle = new Bundle();
        BundleUtils.putBundleValue(bundle, 5L);
        // The key "value" is the one the put is expected to use, since putBundleValue takes no
        // key.
        assertEquals(Long.valueOf(5), BundleUtils.getBundleValue(bundle, "value", Long.class, null));
    }
}
