/*
 * Accepts events for sending and hands each one to the executor as a SchedulerTask, so schedule
 * returns at once and the work runs later. SchedulerTask and ExecutionTask read the
 * package-visible fields to find the backend, store the event and queue upload work.
 */
package scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

public class DefaultScheduler implements Scheduler {

  /**
   * The logger is named after TransportRuntime's class, not this one, so output follows that logger's settings.
   */
  static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

  private final Executor executor;
  final BackendRegistry backends;
  final EventStore eventStore;
  final WorkScheduler jobScheduler;
  /**
   * The guard whose critical section ExecutionTask runs in, so that storing the event and queueing
   * work happen under it together.
   */
  final SynchronizationGuard runner;

  public DefaultScheduler(
      Executor executor,
      BackendRegistry backendRegistry,
      WorkScheduler jobScheduler,
      EventStore eventStore,
      SynchronizationGuard runner) {
    this.executor = executor;
    this.backends = backendRegistry;
    this.jobScheduler = jobScheduler;
    this.eventStore = eventStore;
    this.runner = runner;
  }

  @Override
  public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
    // The callback runs later on the executor, not during this call. It gets null on success or
    // the exception on failure.
    executor.execute(SchedulerTask.create(this, transportContext, callback, event));
  }
}
