package api.response;

import v7.c_2;

/**
 * Only value has a getter; serializerSettings, contentType and statusCode cannot be read outside
 * this class.
 */
public class ApiResponse {

    @c_2("value")
    private ResponseValue value;

    @c_2("serializerSettings")
    private Object serializerSettings;

    @c_2("contentType")
    private Object contentType;

    @c_2("statusCode")
    private Object statusCode;

    public ResponseValue getValue() {
        return value;
    }
}
