package scheduling;

import a5.p_2;

import android.content.Context;

/**
 * Produces the p_2 that DefaultScheduler takes as its job scheduler. It is built from context,
 * event store, schema manager and clock.
 */
public final class UploaderFactory implements w4.b_2<p_2> {
  private final ja.a_2<Context> context;
  private final ja.a_2<b5.c_2> eventStore;
  private final ja.a_2<a5.d_2> schemaManager;
  private final ja.a_2<d5.a_2> clock;

  public UploaderFactory(
      ja.a_2<Context> context,
      ja.a_2<b5.c_2> eventStore,
      ja.a_2<a5.d_2> schemaManager,
      ja.a_2<d5.a_2> clock) {
    this.context = context;
    this.eventStore = eventStore;
    this.schemaManager = schemaManager;
    this.clock = clock;
  }

  /**
   * Each call fetches all four providers again before calling newInstance.
   */
  @Override
  public p_2 get() {
    return newInstance(context.get(), eventStore.get(), schemaManager.get(), clock.get());
  }

  public static UploaderFactory create(
      ja.a_2<Context> context,
      ja.a_2<b5.c_2> eventStore,
      ja.a_2<a5.d_2> schemaManager,
      ja.a_2<d5.a_2> clock) {
    return new UploaderFactory(context, eventStore, schemaManager, clock);
  }

  public static p_2 newInstance(
      Context context, b5.c_2 eventStore, a5.d_2 schemaManager, d5.a_2 clock) {
    return w4.d_2.c(
        h_2.a(context, eventStore, schemaManager, clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
