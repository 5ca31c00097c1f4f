package app.network;

/**
 * One callback can serve several requests, and requestCode tells their replies apart.
 */
public interface ApiCallback {
    /**
     * Called on failure with the same request code that was passed to the request.
     */
    default void onError2(String object, int requestCode) {
        onError(object, requestCode);
    }

    /** The name some callers implement; onError2 forwards to it. */
    default void onError(String object, int requestCode) {
    }

    void onResponse(String object, int requestCode);
}
