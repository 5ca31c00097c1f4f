/*
 * Checks that AdvertisingIdServiceProxy.getId reads the id from the reply that the wrapped
 * in-process stub writes, using a stub with fixed answers.
 */
package identifier;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {

    @Test
    public void getIdThroughProxyReturnsStubAnswer() throws Exception {
        AdvertisingIdServiceStub stub = new AdvertisingIdServiceStub() {
            public boolean setOptOut(boolean optOut) { return optOut; }
            public boolean isAdTrackingLimited() { return false; }
            public String getId() { return "ad-id-1"; }

            @Override
            protected boolean onDispatch(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                // Only code 1 answers with the id and any other code gets null, so the proxy's
                // getId must send code 1 for the assertion to pass.
                reply.writeString(code == 1 ? getId() : null);
                return true;
            }
        };
        assertEquals("ad-id-1", new AdvertisingIdServiceProxy(stub).getId());
    }
}
