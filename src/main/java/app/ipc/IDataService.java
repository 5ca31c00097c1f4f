/*
 * Android IInterface with seven calls, each of which may throw RemoteException. Two return an int
 * from a wrapper, a name and a boolean; three return a wrapper from a wrapper, a name and an int,
 * one of them also taking a fallback wrapper. getVersion takes no arguments, and acquireLease adds
 * a long duration.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ParcelWrapper;

public interface IDataService extends IInterface {
    int checkFlag(ParcelWrapper wrapper, String name, boolean flag) throws RemoteException;

    ParcelWrapper fetchHandle(ParcelWrapper wrapper, String name, int value) throws RemoteException;

    int getVersion() throws RemoteException;

    ParcelWrapper lookupHandle(ParcelWrapper wrapper, String name, int value) throws RemoteException;

    int queryFlag(ParcelWrapper wrapper, String name, boolean flag) throws RemoteException;

    /**
     * Same parameters and return type as the callback interface's method of this name.
     */
    ParcelWrapper resolveWithFallback(ParcelWrapper wrapper, String name, int value, ParcelWrapper fallback) throws RemoteException;

    ParcelWrapper acquireLease(ParcelWrapper wrapper, String name, boolean flag, long duration) throws RemoteException;
}
