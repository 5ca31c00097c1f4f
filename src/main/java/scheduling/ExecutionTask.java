package scheduling;

import u4.m_2;

final class ExecutionTask implements c5.a_2.a_3 {
    private final DefaultScheduler scheduler;
  private final m_2 transportContext;
  private final u4.h_2 event;

  private ExecutionTask(DefaultScheduler scheduler, m_2 transportContext, u4.h_2 event) {
    this.scheduler = scheduler;
    this.transportContext = transportContext;
    this.event = event;
  }

  public static c5.a_2.a_3 create(DefaultScheduler scheduler, m_2 transportContext, u4.h_2 event) {
    return new ExecutionTask(scheduler, transportContext, event);
  }

  /**
   * This stores the event before scheduling work for its context. It always returns null.
   */
  @Override
  public Object l() {
    // Hand the event to the event store.
    scheduler.eventStore.J(transportContext, event);
    // Schedule work for the context.
    scheduler.jobScheduler.a(transportContext, 1);
    return null;
  }
}
