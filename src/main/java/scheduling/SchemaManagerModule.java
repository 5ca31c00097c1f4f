package scheduling;

/**
 * Provides a5.d_2 from a clock. Each get() fetches the clock again and calls provideSchemaManager.
 */
public final class SchemaManagerModule implements w4.b_2<a5.d_2> {
  private final ja.a_2<d5.a_2> clock;

  public SchemaManagerModule(ja.a_2<d5.a_2> clock) {
    this.clock = clock;
  }

  @Override
  public a5.d_2 get() {
    return provideSchemaManager(clock.get());
  }

  public static a5.d_2 provideSchemaManager(d5.a_2 clock) {
    return w4.d_2.c(
        f_2.a(clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SchemaManagerModule create(ja.a_2<d5.a_2> clock) {
    return new SchemaManagerModule(clock);
  }
}
