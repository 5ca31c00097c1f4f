/*
 * Server-side base Binder that registers itself under a descriptor and routes incoming
 * transactions to onDispatch. Call codes up to LAST_CALL_TRANSACTION must carry the matching
 * interface token. Higher system codes go to Binder's default handling first and reach onDispatch
 * only if left unhandled.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(
            int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        boolean handled = false;

        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
        } else {
            handled = super.onTransact(code, data, reply, flags);
        }

        return handled ? true : onDispatch(code, data, reply, flags);
    }

    protected boolean onDispatch(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        throw null;
    }
}
