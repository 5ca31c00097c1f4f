/*
 * Server-side dispatcher for MeasurementService. The constructor passes the service descriptor
 * string to v0_2, and d maps each incoming transaction code to one interface method. For each
 * handled code, d pulls the arguments from the parcel and calls the abstract method, which a
 * concrete subclass must supply. It then writes a no-exception marker followed by any result, and
 * returns true. Codes it does not handle return false.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.measurement.internal.fa_2;
import com.google.android.gms.measurement.internal.n9_2;
import com.google.android.gms.measurement.internal.q_2;
import com.google.android.gms.measurement.internal.t9_2;

import java.util.List;

public abstract class MeasurementServiceStub
    extends v0_2
    implements MeasurementService {

  public MeasurementServiceStub() {
    super("com.google.android.gms.measurement.internal.IMeasurementService");
  }

  /**
   * Returns true only for the eighteen codes listed; codes such as 3 and 8 have no case and return
   * false from default.
   */
  @Override
  protected final boolean d(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
    // Java evaluates arguments left to right, so each call consumes the parcel in parameter order,
    // and reordering the arguments would misread the stream.
    switch (code) {
      default:
        return false;
      case 20:
        this.recordAppOpen(v_2.a(parcel, t9_2.CREATOR));
        // The no-exception marker is written before any result, so the caller reads the status
        // first and the payload after it.
        reply.writeNoException();
        return true;
      case 19:
        this.setDefaultEventParameters(v_2.a(parcel, Bundle.CREATOR), v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        return true;
      case 18:
        this.endSession(v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        return true;
      case 17:
        // The three strings fill packageName, appId and bundle in that order, and writeTypedList
        // also accepts a null list.
        List<fa_2> conditionalProperties = this.getConditionalUserPropertiesForApp(parcel.readString(), parcel.readString(), parcel.readString());
        reply.writeNoException();
        reply.writeTypedList(conditionalProperties);
        return true;
      case 16:
        List<fa_2> queriedProperties = this.queryConditionalUserProperties(parcel.readString(), parcel.readString(), v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        reply.writeTypedList(queriedProperties);
        return true;
      case 15:
        // The three strings come first and the boolean from v_2.e last, matching
        // getUserPropertiesFiltered's parameter order.
        List<n9_2> filteredProperties = this.getUserPropertiesFiltered(parcel.readString(), parcel.readString(), parcel.readString(), v_2.e(parcel));
        reply.writeNoException();
        reply.writeTypedList(filteredProperties);
        return true;
      case 14:
        // Unlike code 15, the boolean comes third and the t9_2 fourth, matching
        // getUserPropertiesAcrossApps.
        List<n9_2> crossAppProperties = this.getUserPropertiesAcrossApps(parcel.readString(), parcel.readString(), v_2.e(parcel), v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        reply.writeTypedList(crossAppProperties);
        return true;
      case 13:
        this.deleteConditionalUserProperty(v_2.a(parcel, fa_2.CREATOR));
        reply.writeNoException();
        return true;
      case 12:
        this.setConditionalUserProperty(v_2.a(parcel, fa_2.CREATOR), v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        return true;
      case 11:
        String appInstanceId = this.getAppInstanceId(v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        reply.writeString(appInstanceId);
        return true;
      case 10:
        // Reads the long first and then the three strings, as the setCurrentScreen signature
        // orders them.
        this.setCurrentScreen(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString());
        reply.writeNoException();
        return true;
      case 9:
        byte[] eventBundleBytes = this.getEventBundleBytes(v_2.a(parcel, q_2.CREATOR), parcel.readString());
        reply.writeNoException();
        // writeByteArray writes the length before the bytes, so the caller can read the array back
        // whole.
        reply.writeByteArray(eventBundleBytes);
        return true;
      case 7:
        List<n9_2> userPropertiesForApp = this.getUserPropertiesForApp(v_2.a(parcel, t9_2.CREATOR), v_2.e(parcel));
        reply.writeNoException();
        reply.writeTypedList(userPropertiesForApp);
        return true;
      case 6:
        this.beginSession(v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        return true;
      case 5:
        this.clearSessionData(v_2.a(parcel, q_2.CREATOR), parcel.readString(), parcel.readString());
        reply.writeNoException();
        return true;
      case 4:
        this.initializeApp(v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        return true;
      case 2:
        this.setUserProperty(v_2.a(parcel, n9_2.CREATOR), v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        return true;
      case 1:
        this.logEvent(v_2.a(parcel, q_2.CREATOR), v_2.a(parcel, t9_2.CREATOR));
        reply.writeNoException();
        return true;
    }
  }
}
