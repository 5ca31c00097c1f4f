/*
 * Binder interface for a measurement service, and every method may throw RemoteException.
 * MeasurementServiceStub maps each method to a transaction code and takes its arguments from the
 * incoming parcel in the order declared here. Changing a parameter order therefore changes how the
 * parcel is read.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.fa_2;
import com.google.android.gms.measurement.internal.n9_2;
import com.google.android.gms.measurement.internal.q_2;
import com.google.android.gms.measurement.internal.t9_2;

import java.util.List;

public interface MeasurementService extends IInterface {

  /**
   * Transaction code 1: event data comes first, then app data.
   */
  void logEvent(q_2 eventParams, t9_2 appParams) throws RemoteException;

  void setUserProperty(n9_2 userParams, t9_2 appParams) throws RemoteException;

  void initializeApp(t9_2 appParams) throws RemoteException;

  void clearSessionData(q_2 eventParams, String gmpAppId, String packageName) throws RemoteException;

  void beginSession(t9_2 appParams) throws RemoteException;

  /**
   * Code 7: the returned list is sent back with writeTypedList.
   */
  List<n9_2> getUserPropertiesForApp(t9_2 appParams, boolean getFilteredProperties) throws RemoteException;

  /**
   * Code 9: the bytes are returned through writeByteArray.
   */
  byte[] getEventBundleBytes(q_2 eventParams, String packageName) throws RemoteException;

  /**
   * Code 10: the long is read before the three strings.
   */
  void setCurrentScreen(long duration, String firebaseScreenId, String firebaseScreenClass, String packageName) throws RemoteException;

  String getAppInstanceId(t9_2 appParams) throws RemoteException;

  void setConditionalUserProperty(fa_2 conditionalParams, t9_2 appParams) throws RemoteException;

  void deleteConditionalUserProperty(fa_2 conditionalParams) throws RemoteException;

  List<n9_2> getUserPropertiesAcrossApps(String gmpAppId, String packageName, boolean getFilteredProperties, t9_2 appParams) throws RemoteException;

  /**
   * Code 15: three strings and then a boolean, in this order.
   */
  List<n9_2> getUserPropertiesFiltered(String gmpAppId, String packageName, String getFilteredProperties, boolean defaultBundle) throws RemoteException;

  List<fa_2> queryConditionalUserProperties(String packageName, String appId, t9_2 appParams) throws RemoteException;

  List<fa_2> getConditionalUserPropertiesForApp(String packageName, String appId, String bundle) throws RemoteException;

  /**
   * Codes 18, 19 and 20 cover this method and the two below it.
   */
  void endSession(t9_2 appParams) throws RemoteException;

  void setDefaultEventParameters(Bundle bundle, t9_2 appParams) throws RemoteException;

  void recordAppOpen(t9_2 appParams) throws RemoteException;
}
