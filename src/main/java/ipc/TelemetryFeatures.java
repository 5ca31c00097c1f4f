/*
 * Shared Play services Feature named CLIENT_TELEMETRY at version 1, also wrapped in a one-element
 * array.
 */
package ipc;

public final class TelemetryFeatures {


    public static final com.google.android.gms.common.Feature telemetryFeature =
            new com.google.android.gms.common.Feature("CLIENT_TELEMETRY", 1L);

    public static final com.google.android.gms.common.Feature[] telemetryFeatures =
            new com.google.android.gms.common.Feature[]{telemetryFeature};
}
