/*
 * Builds the library's WorkScheduler from an Android context, event store, scheduler config and
 * clock, and rejects a null result.
 */
package scheduling;

import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

/**
 * Produces the WorkScheduler that DefaultScheduler takes as its job scheduler. It is built from context,
 * event store, schema manager and clock.
 */
public final class UploaderFactory implements Factory<WorkScheduler> {
  private final Provider<Context> context;
  private final Provider<EventStore> eventStore;
  /**
   * Typed as SchedulerConfig, the type that SchemaManagerModule produces.
   */
  private final Provider<SchedulerConfig> schemaManager;
  private final Provider<Clock> clock;

  public UploaderFactory(
      Provider<Context> context,
      Provider<EventStore> eventStore,
      Provider<SchedulerConfig> schemaManager,
      Provider<Clock> clock) {
    this.context = context;
    this.eventStore = eventStore;
    this.schemaManager = schemaManager;
    this.clock = clock;
  }

  @Override
  public WorkScheduler get() {
    // Every call reads all four providers again and builds a new WorkScheduler, so callers that
    // want one shared instance must keep it themselves.
    return newInstance(context.get(), eventStore.get(), schemaManager.get(), clock.get());
  }

  public static UploaderFactory create(
      Provider<Context> context,
      Provider<EventStore> eventStore,
      Provider<SchedulerConfig> schemaManager,
      Provider<Clock> clock) {
    // Only stores the providers; nothing is resolved until get is called.
    return new UploaderFactory(context, eventStore, schemaManager, clock);
  }

  public static WorkScheduler newInstance(
      Context context, EventStore eventStore, SchedulerConfig schemaManager, Clock clock) {
    // Throws a NullPointerException with this message if the library method returns null, so get
    // never yields null.
    return Preconditions.checkNotNull(
        SchedulingModule_WorkSchedulerFactory.workScheduler(context, eventStore, schemaManager, clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
