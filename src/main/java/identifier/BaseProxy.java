/*
 * Shared binder plumbing for the proxies. It stamps each request with the interface descriptor,
 * runs a transaction and hands back the reply parcel.
 */
package identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected BaseProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return this.remote;
  }

  protected final Parcel createRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(this.descriptor);
    return parcel;
  }

  protected final Parcel transact(int type, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(type, data, reply, 0);
      // Rethrows any exception the remote side wrote into the reply, so callers see remote
      // failures as local exceptions.
      reply.readException();
    } catch (RuntimeException ex) {
      reply.recycle();
      throw ex;
    } finally {
      // The request parcel is recycled on every path, so callers must not reuse it; the returned
      // reply is theirs to recycle.
      data.recycle();
    }
    return reply;
  }
}
