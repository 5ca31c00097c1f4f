/*
 * Declares a binder interface whose nested Stub turns an IBinder into a ParcelWrapper. asInterface
 * first asks the binder for a same-process implementation registered under a descriptor string,
 * and otherwise wraps the binder in a Proxy. Stub, Proxy and the lookup all use the same
 * descriptor, so they match.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

public interface ParcelWrapper extends IInterface {
    public static class Stub extends ipc.BinderStub implements ParcelWrapper {

        /** Construct a caller into a ParcelWrapper interface */
        @NonNull
        public static ParcelWrapper asInterface(@NonNull IBinder binder) {
            // A null binder yields null.
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface =
                    binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ParcelWrapper) {
                return (ParcelWrapper) queryLocalInterface;
            }
            // No local ParcelWrapper is registered under the descriptor, so calls go through a
            // Proxy on the binder.
            return new Proxy(binder);
        }

        public static final class Proxy extends ipc.BinderProxy implements ParcelWrapper {
            Proxy(IBinder base) {
                super(base, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
