package scheduling;

import a5.p_2;

import java.util.concurrent.Executor;

/**
 * Holds providers, not instances, so each dependency is fetched only when get() runs.
 */
public final class DefaultSchedulerFactory implements w4.b_2<DefaultScheduler> {
  private final ja.a_2<Executor> executor;
  private final ja.a_2<v4.e_2> backendRegistry;
  private final ja.a_2<p_2> workScheduler;
  private final ja.a_2<b5.c_2> eventStore;
  private final ja.a_2<c5.a_2> synchronizer;

  public DefaultSchedulerFactory(
      ja.a_2<Executor> executor,
      ja.a_2<v4.e_2> backendRegistry,
      ja.a_2<p_2> workScheduler,
      ja.a_2<b5.c_2> eventStore,
      ja.a_2<c5.a_2> synchronizer) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.workScheduler = workScheduler;
    this.eventStore = eventStore;
    this.synchronizer = synchronizer;
  }

  @Override
  public DefaultScheduler get() {
    return newInstance(
        executor.get(),
        backendRegistry.get(),
        workScheduler.get(),
        eventStore.get(),
        synchronizer.get());
  }

  public static DefaultSchedulerFactory create(
      ja.a_2<Executor> executor,
      ja.a_2<v4.e_2> backendRegistry,
      ja.a_2<p_2> workScheduler,
      ja.a_2<b5.c_2> eventStore,
      ja.a_2<c5.a_2> synchronizer) {
    return new DefaultSchedulerFactory(
        executor, backendRegistry, workScheduler, eventStore, synchronizer);
  }

  /**
   * Builds straight from ready instances, in the same argument order as the DefaultScheduler
   * constructor.
   */
  public static DefaultScheduler newInstance(
      Executor executor,
      v4.e_2 backendRegistry,
      p_2 workScheduler,
      b5.c_2 eventStore,
      c5.a_2 synchronizer) {
    return new DefaultScheduler(
        executor, backendRegistry, workScheduler, eventStore, synchronizer);
  }
}
