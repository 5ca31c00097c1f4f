/*
 * Android IInterface with two calls, each taking a wrapped parcel, a name, an int and a second
 * wrapper, and returning a wrapper. Either call may throw RemoteException.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ParcelWrapper;

public interface IDataCallback extends IInterface {
    ParcelWrapper resolveExtra(ParcelWrapper wrapper, String name, int value, ParcelWrapper extra) throws RemoteException;

    ParcelWrapper resolveWithFallback(ParcelWrapper wrapper, String name, int value, ParcelWrapper fallback) throws RemoteException;
}
