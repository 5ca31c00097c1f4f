/*
 * A dependency-injection factory that builds a DefaultScheduler from five providers. get pulls a
 * fresh value from every provider on each call and passes them to newInstance, so each call yields
 * a new scheduler. create wraps providers in a factory, while newInstance takes ready-made values
 * directly.
 */
package scheduling;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class DefaultSchedulerFactory implements Factory<DefaultScheduler> {
  private final Provider<Executor> executor;
  private final Provider<BackendRegistry> backendRegistry;
  /**
   * Supplies the WorkScheduler that DefaultScheduler keeps as its job scheduler.
   */
  private final Provider<WorkScheduler> workScheduler;
  private final Provider<EventStore> eventStore;
  /**
   * Supplies the guard that DefaultScheduler keeps as its runner for the critical section.
   */
  private final Provider<SynchronizationGuard> synchronizer;

  public DefaultSchedulerFactory(
      Provider<Executor> executor,
      Provider<BackendRegistry> backendRegistry,
      Provider<WorkScheduler> workScheduler,
      Provider<EventStore> eventStore,
      Provider<SynchronizationGuard> synchronizer) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.workScheduler = workScheduler;
    this.eventStore = eventStore;
    this.synchronizer = synchronizer;
  }

  @Override
  public DefaultScheduler get() {
    // Nothing is cached here, so two get calls give two schedulers that share only what the
    // providers themselves reuse.
    return newInstance(
        executor.get(),
        backendRegistry.get(),
        workScheduler.get(),
        eventStore.get(),
        synchronizer.get());
  }

  public static DefaultSchedulerFactory create(
      Provider<Executor> executor,
      Provider<BackendRegistry> backendRegistry,
      Provider<WorkScheduler> workScheduler,
      Provider<EventStore> eventStore,
      Provider<SynchronizationGuard> synchronizer) {
    // Only stores the providers; none of them is asked for a value until get is called.
    return new DefaultSchedulerFactory(
        executor, backendRegistry, workScheduler, eventStore, synchronizer);
  }

  public static DefaultScheduler newInstance(
      Executor executor,
      BackendRegistry backendRegistry,
      WorkScheduler workScheduler,
      EventStore eventStore,
      SynchronizationGuard synchronizer) {
    return new DefaultScheduler(
        executor, backendRegistry, workScheduler, eventStore, synchronizer);
  }
}
