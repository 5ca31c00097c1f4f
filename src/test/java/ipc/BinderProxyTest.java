/*
 * Checks that a BinderProxy over an in-process BinderStub carries the transaction code and the
 * parcel the caller wrote through to the stub's onDispatch.
 */
package ipc;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {

    @Test
    public void proxyTransactReachesInProcessStub() throws Exception {
        int[] got = new int[1];
        BinderStub stub = new BinderStub("test.IService") {
            @Override
            protected boolean onDispatch(int code, Parcel data, Parcel reply, int flags) {
                // Packs both into one number: code 3 and the written 7 give 3 * 100 + 7 = 307.
                got[0] = code * 100 + data.readInt();
                reply.writeNoException();
                return true;
            }
        };
        BinderProxy proxy = new BinderProxy(stub, "test.IService");
        Parcel out = proxy.obtainParcel();
        out.writeInt(7);
        proxy.transact(3, out);
        assertEquals(307, got[0]);
    }
}
