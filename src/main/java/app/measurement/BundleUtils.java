package app.measurement;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Bundle value helpers.
 */
public final class BundleUtils {

  /**
   * Returns the bundle's value of the {@code clazz} type.
   *
   * @param bundle The source bundle.
   * @param key The key of the value.
   * @param clazz The type to be cast to.
   * @param nullValue The default value to return if {@code key} does not exist in {@code bundle}.
   * @param <T> The type to be cast to.
   * @return The bundle's value by key or {@code nullValue} if {@code key} does not exist in the
   *     {@code bundle}.
   * @throws IllegalStateException Occurs when the bundle's value is not assignable to type {@code
   *     clazz}.
   */
  public static <T> T getBundleValue(
      @NonNull Bundle bundle, String key, Class<T> clazz, T nullValue) {
    // A missing key and a key stored with null both come back as nullValue.
    Object objectValue = bundle.get(key);
    if (objectValue == null) {
      return nullValue;
    } else if (clazz.isAssignableFrom(objectValue.getClass())) {
      // The assignability check above ensures this cast succeeds.
      return (T) objectValue;
    }

    throw new IllegalStateException(
        String.format(
            "Invalid conditional user property field type. '%s' "
                + "expected [%s] but was [%s]",
            key, clazz.getCanonicalName(), objectValue.getClass().getCanonicalName()));
  }

  /**
   * Puts the {@code value} into the {@code bundle} with the "value" key.
   * The type of the {@code value} decides to put value as {@link Double}, {@link Long} or {@link
   * String} in the {@code bundle}.
   *
   * @param bundle The target bundle to put {@code value} into.
   * @param value The {@code value} to put into {@code bundle} with the "value" key.
   */
  public static void putBundleValue(@NonNull Bundle bundle, @NonNull Object value) {
    if (value instanceof Double) {
      bundle.putDouble("value", (Double) value);
    } else if (value instanceof Long) {
      bundle.putLong("value", (Long) value);
    } else {
      // Any other type is stored as text, so an Integer 5 becomes "5". A Float also becomes text,
      // not a double. Each call overwrites the previous "value" entry.
      bundle.putString("value", value.toString());
    }
  }
}
