/*
 * Runs on the scheduler's executor for one event. It finds the backend named by the transport
 * context, lets that backend decorate the event, stores the result through the guarded
 * ExecutionTask and reports the outcome through the callback.
 */
package scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

final class SchedulerTask implements Runnable {
  private final DefaultScheduler scheduler;
  private final TransportContext transportContext;
  private final TransportScheduleCallback callback;
  private final EventInternal event;

  private SchedulerTask(
      DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
    this.scheduler = scheduler;
    this.transportContext = transportContext;
    this.callback = callback;
    this.event = event;
  }

  public static Runnable create(
      DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
    return new SchedulerTask(scheduler, transportContext, callback, event);
  }

  @Override
  public void run() {
    try {
      TransportBackend backend =
          scheduler.backends.get(transportContext.getBackendName());
      // An unregistered backend name stops here: a warning is logged, the callback gets an
      // IllegalArgumentException and the event is not stored.
      if (backend == null) {
        String message =
            String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
        DefaultScheduler.logger.warning(message);
        callback.onSchedule(new IllegalArgumentException(message));
      } else {
        // The event the backend returns, not the original, is what gets stored.
        EventInternal clone = backend.decorate(event);
        scheduler.runner.runCriticalSection(ExecutionTask.create(scheduler, transportContext, clone));
        // Success is reported only after the critical section has returned without throwing.
        callback.onSchedule(null);
      }
    } catch (Exception e) {
      DefaultScheduler.logger.warning("Error scheduling event " + e.getMessage());
      callback.onSchedule(e);
    }
  }
}
