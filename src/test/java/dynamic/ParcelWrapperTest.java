/*
 * Checks that ParcelWrapper.Stub.asInterface returns a stub passed to it unchanged, and wraps any
 * other Binder in a Proxy whose asBinder gives back that same Binder.
 */
package dynamic;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWrapperTest {

    @Test
    public void asInterfaceGivesLocalStubOrProxyOverForeignBinder() {
        ParcelWrapper.Stub stub = new ParcelWrapper.Stub();
        assertSame(stub, ParcelWrapper.Stub.asInterface(stub));
        Binder foreign = new Binder();
        ParcelWrapper proxy = ParcelWrapper.Stub.asInterface(foreign);
        assertTrue(proxy instanceof ParcelWrapper.Stub.Proxy);
        assertSame(foreign, proxy.asBinder());
    }
}
