/*
 * Holds the code string from a response value and carries it through a Parcel as one string.
 */
package response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResponseValue implements Parcelable {
    @SerializedName("code")
    private String code;

    protected ResponseValue(Parcel in) {
        // Reads the single string that writeToParcel writes, so both methods must keep the same
        // fields in the same order if more are added.
        code = in.readString();
    }

    public static final Creator<ResponseValue> CREATOR = new Creator<ResponseValue>() {
        @Override
        public ResponseValue createFromParcel(Parcel in) {
            return new ResponseValue(in);
        }

        @Override
        public ResponseValue[] newArray(int size) {
            return new ResponseValue[size];
        }
    };

    @Override
    public String toString() {
        return 
            "Value{" + 
            "code = '" + code + '\'' + 
            "}";
        }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null code is written as null and read back as null, so the round trip keeps it.
        parcel.writeString(code);
    }
}
