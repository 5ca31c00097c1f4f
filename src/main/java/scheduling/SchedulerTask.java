package scheduling;

import u4.m_2;

final class SchedulerTask implements Runnable {
  private final DefaultScheduler scheduler;
  private final m_2 transportContext;
  private final s4.h_2 callback;
  private final u4.h_2 event;

  private SchedulerTask(
      DefaultScheduler scheduler, m_2 transportContext, s4.h_2 callback, u4.h_2 event) {
    this.scheduler = scheduler;
    this.transportContext = transportContext;
    this.callback = callback;
    this.event = event;
  }

  public static Runnable create(
      DefaultScheduler scheduler, m_2 transportContext, s4.h_2 callback, u4.h_2 event) {
    return new SchedulerTask(scheduler, transportContext, callback, event);
  }

  @Override
  public void run() {
    try {
      v4.m_2 backend =
          scheduler.backends.get(transportContext.b());
      // An unregistered backend name is reported to the callback as an IllegalArgumentException
      // rather than thrown.
      if (backend == null) {
        String message =
            String.format("Transport backend '%s' is not registered", transportContext.b());
        DefaultScheduler.logger.warning(message);
        callback.a(new IllegalArgumentException(message));
      } else {
        // Only the event returned by the backend goes on to execution, not the one passed in.
        u4.h_2 clone = backend.a(event);
        scheduler.runner.a(ExecutionTask.create(scheduler, transportContext, clone));
        callback.a(null);
      }
    } catch (Exception e) {
      DefaultScheduler.logger.warning("Error scheduling event " + e.getMessage());
      callback.a(e);
    }
  }
}
