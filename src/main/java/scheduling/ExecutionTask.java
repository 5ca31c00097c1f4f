/*
 * Stores one decorated event and then asks the work scheduler to queue upload work for its
 * context. It runs as a critical section under DefaultScheduler's guard.
 */
package scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

final class ExecutionTask implements SynchronizationGuard.CriticalSection {
    private final DefaultScheduler scheduler;
  private final TransportContext transportContext;
  private final EventInternal event;

  private ExecutionTask(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
    this.scheduler = scheduler;
    this.transportContext = transportContext;
    this.event = event;
  }

  public static SynchronizationGuard.CriticalSection create(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
    return new ExecutionTask(scheduler, transportContext, event);
  }

  /**
   * Runs inside the guard, so the store write and the scheduling call happen as one guarded step.
   * The order puts the event in the store before any work for it is queued.
   */
  @Override
  public Object execute() {
    // Hand the event to the event store.
    scheduler.eventStore.persist(transportContext, event);
    // Schedule work for the context.
    scheduler.jobScheduler.schedule(transportContext, 1);
    // The return value carries nothing; SchedulerTask ignores what runCriticalSection gives back.
    return null;
  }
}
