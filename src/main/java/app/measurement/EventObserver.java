package app.measurement;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

/**
 * The event observer will allow you to listen for analytics events.
 */
public interface EventObserver {
    /**
     * Called for each event that occurs.
     *
     * @param origin The origin of the event.
     * @param name The name of the event that occurred.
     * @param params Any parameters supplied with the event.
     * @param timestamp The time the event occurred.
     */
    @WorkerThread
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
