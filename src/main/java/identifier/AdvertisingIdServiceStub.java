/*
 * Base for a local AdvertisingIdService implementation, and the entry point that turns a binder
 * into a usable service interface.
 */
package identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends ipc.BinderStub implements AdvertisingIdService {
  public AdvertisingIdServiceStub() {
    super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  public static AdvertisingIdService asInterface(IBinder iBinder) {
    if (null == iBinder) {
      return null;
    }
    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    // A binder whose local interface is already an AdvertisingIdService is returned as that
    // object. Any other binder is wrapped in a proxy that makes transactions.
    return (AdvertisingIdService) ((localInterface instanceof AdvertisingIdService) ?
        localInterface : new AdvertisingIdServiceProxy(iBinder));
  }
}
