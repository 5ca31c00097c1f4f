/*
 * Stand-in for Fast Android Networking's ANError: the failure handed to a request's listener.
 * errorCode is the HTTP status (0 when there was no usable response), errorBody the response
 * text (null when there was none), errorDetail "connectionError", "responseFromServerError" or
 * "parseError".
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final String errorBody;
    private final int errorCode;
    private final String errorDetail;

    public ANError(String errorBody, int errorCode, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorBody = errorBody;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
