/*
 * Stand-in for Flurry Analytics' FlurryAgent (com.flurry.android:analytics, not served by any
 * registry here). It sends nothing anywhere: the configuration and every logged event go to
 * Android's log under the tag "FlurryAgent" when logging was enabled by the builder.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static boolean logEnabled;

    private FlurryAgent() {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        if (logEnabled)
            Log.d(TAG, eventId + " " + parameters);
    }

    public static class Builder {
        private boolean withLog;

        public Builder withLogEnabled(boolean enabled) {
            withLog = enabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            logEnabled = withLog;
            if (logEnabled)
                Log.d(TAG, "initialized for " + context.getPackageName());
        }
    }
}
