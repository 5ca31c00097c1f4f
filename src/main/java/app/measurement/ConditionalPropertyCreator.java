/*
 * Rebuilds a q_2 from a Parcel for the Parcelable framework. The loop reads headers until the
 * parcel position reaches a bound taken at the start, and routes each one by its switch value into
 * one of four locals. Those locals are then handed to the q_2 constructor, and newArray supplies
 * q_2 arrays.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.p_2;
import com.google.android.gms.measurement.internal.q_2;

public final class ConditionalPropertyCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.u(parcel);
        // Fields missing from the parcel keep these defaults, so q_2 may receive null strings, a
        // null p_2 or 0.
        long longValue = 0L;
        String secondString = null;
        p_2 parcelable = null;
        String firstString = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.n(parcel);
            // Values 2 to 5 pick the target local; for example, a header giving 4 fills
            // secondString. Any other value goes to default and is handed to SafeParcelReader.t.
            switch (SafeParcelReader.i(header)) {
                default: {
                    SafeParcelReader.t(parcel, header);
                    continue;
                }
                case 5: {
                    longValue = SafeParcelReader.q(parcel, header);
                    continue;
                }
                case 4: {
                    secondString = SafeParcelReader.d(parcel, header);
                    continue;
                }
                case 3: {
                    parcelable = SafeParcelReader.c(parcel, header, p_2.CREATOR);
                    continue;
                }
                case 2: {
                    firstString = SafeParcelReader.d(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.h(parcel, end);
        return new q_2(firstString, parcelable, secondString, longValue);
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new q_2[size];
    }
}
