package app.measurement;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

/**
 * Client callback for receiving events.
 */
public interface EventHandler {
    /**
     * Invoked when an event is logged.
     *
     * @param origin The origin of the event.
     * @param name The name of the event that was logged.
     * @param params The parameters of the event.
     * @param timestamp Time that the event occurred.
     */
    @WorkerThread
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
