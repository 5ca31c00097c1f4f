package api.response;

import v7.c_2;

/**
 * Pairs the result code with its data payload; both fields are read through getters only.
 */
public class ResponseValue {

    @c_2("code")
    private String code;

    @c_2("data")
    private ResponseData data;

    public String getCode() {
        return code;
    }

    public ResponseData getData() {
        return data;
    }
}
