package scheduling;

import a5.p_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import u4.m_2;
import u4.r_2;

public class DefaultScheduler implements e_2 {

  /**
   * The logger is named after r_2's class, not this one, so output follows that logger's settings.
   */
  static final Logger logger = Logger.getLogger(r_2.class.getName());

  private final Executor executor;
  final v4.e_2 backends;
  final b5.c_2 eventStore;
  final p_2 jobScheduler;
  final c5.a_2 runner;

  public DefaultScheduler(
      Executor executor,
      v4.e_2 backendRegistry,
      p_2 jobScheduler,
      b5.c_2 eventStore,
      c5.a_2 runner) {
    this.executor = executor;
    this.backends = backendRegistry;
    this.jobScheduler = jobScheduler;
    this.eventStore = eventStore;
    this.runner = runner;
  }

  @Override
  public void a(m_2 transportContext, u4.h_2 event, s4.h_2 callback) {
    // This returns at once. The callback hears the result later, on whatever thread the executor
    // uses.
    executor.execute(SchedulerTask.create(this, transportContext, callback, event));
  }
}
