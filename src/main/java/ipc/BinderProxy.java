/*
 * Client-side base for calling a remote Binder. It holds the remote IBinder and the interface
 * descriptor, starts each request Parcel with that descriptor's token, and sends it either waiting
 * for a reply or one-way. Both send methods recycle the request Parcel, so callers must not touch
 * it afterwards.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainParcel() {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(descriptor);
        return p;
    }

    protected final void transact(int id, Parcel out) throws RemoteException {
        Parcel in = Parcel.obtain();
        try {
            remote.transact(id, out, in, 0);
            // Rethrows, as a local exception, any exception the remote side wrote into the reply.
            in.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    // Always sent as the first call transaction, whatever id is passed.
    protected final void transactOneway(int id, Parcel out) throws RemoteException {
        try {
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, out, null, IBinder.FLAG_ONEWAY);
        } finally {
            out.recycle();
        }
    }
}
