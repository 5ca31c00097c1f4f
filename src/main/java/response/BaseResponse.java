/*
 * Wraps an API response: content type, serializer settings and status code, which Gson fills with
 * whatever JSON type it finds, plus a nested ResponseValue.
 */
package response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseResponse implements Parcelable {
    @SerializedName("contentType")
    private Object contentType;

    @SerializedName("serializerSettings")
    private Object serializerSettings;

    @SerializedName("statusCode")
    private Object statusCode;

    @SerializedName("value")
    private ResponseValue value;

    protected BaseResponse(Parcel in) {
    }

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            return new BaseResponse(in);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    @Override
    public String toString() {
        return 
            "BaseResponse{" + 
            "contentType = '" + contentType + '\'' + 
            ",value = '" + value + '\'' + 
            ",serializerSettings = '" + serializerSettings + '\'' + 
            ",statusCode = '" + statusCode + '\'' + 
            "}";
        }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
