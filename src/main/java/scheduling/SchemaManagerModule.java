/*
 * A factory for the SchedulerConfig that UploaderFactory takes as its schema manager, built from a
 * clock by the data transport library's config method.
 */
package scheduling;

import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the SchedulerConfig from a clock. Each get() fetches the clock again and calls provideSchemaManager.
 */
public final class SchemaManagerModule implements Factory<SchedulerConfig> {
  private final Provider<Clock> clock;

  public SchemaManagerModule(Provider<Clock> clock) {
    this.clock = clock;
  }

  @Override
  public SchedulerConfig get() {
    return provideSchemaManager(clock.get());
  }

  public static SchedulerConfig provideSchemaManager(Clock clock) {
    // If the library returns a null config, checkNotNull throws a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(
        SchedulingConfigModule_ConfigFactory.config(clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A static way to get a factory instance; it does the same as calling the constructor.
   */
  public static SchemaManagerModule create(Provider<Clock> clock) {
    return new SchemaManagerModule(clock);
  }
}
