/*
 * Forwards each AdvertisingIdService call across a binder. Each call builds a request parcel,
 * sends it under a fixed transaction code, reads one value from the reply and then recycles the
 * reply.
 */
package identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BaseProxy implements AdvertisingIdService {
  AdvertisingIdServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  @Override
  public final boolean setOptOut(boolean optOut) throws RemoteException {
    Parcel parcel;
    boolean result;
    parcel = this.createRequestParcel();
    parcel.writeInt(optOut ? 1 : 0);
    // The codes 2, 6 and 1 used in this class must match the remote service's numbering. transact
    // has already recycled the request parcel, so the variable now holds the reply.
    parcel = this.transact(2, parcel);
    // The reply carries the result as an int, and any nonzero value means true.
    result = parcel.readInt() != 0;
    parcel.recycle();
    return result;
  }

  @Override
  public final boolean isAdTrackingLimited() throws RemoteException {
    Parcel reply;
    boolean result;
    reply = this.transact(6, this.createRequestParcel());
    result = reply.readInt() != 0;
    reply.recycle();
    return result;
  }

  @Override
  public final String getId() throws RemoteException {
    Parcel reply;
    String id;
    reply = this.transact(1, this.createRequestParcel());
    id = reply.readString();
    reply.recycle();
    return id;
  }
}
