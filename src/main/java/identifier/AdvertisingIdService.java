/*
 * Declares three binder calls: read the advertising id, read the tracking-limit flag and set
 * opt-out.
 */
package identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

  boolean setOptOut(boolean optOut) throws RemoteException;

  boolean isAdTrackingLimited() throws RemoteException;

  String getId() throws RemoteException;
}
