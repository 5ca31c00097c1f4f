package app.measurement;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.StringResourceValueReader;

/**
 * Collection of resource utilities.
 */
public final class ResourceUtils {

  /**
   * Maps {@code value} in {@code fromList} to the corresponding value in {@code toList}.
   *
   * @param value The {@code value} that is in {@code fromList} and whose corresponding value will
   * be returned from {@code toList}.
   * @param fromList The array that should contain {@code value}.
   * @param toList The array that will contain the result of the mapping.
   * @return The value in {@code toList} that corresponds with {@code value}, otherwise {@code
   * null} if {@code value} is not in {@code fromList}.
   */
  @Nullable
  public static String findMappedValue(String value, String[] fromList, String[] toList) {
    Preconditions.checkNotNull(fromList);
    Preconditions.checkNotNull(toList);

    // Only indexes present in both arrays are checked. With fromList {"a","b"} and toList {"x"}, a
    // lookup of "b" returns null.
    for (int i = 0, length = Math.min(fromList.length, toList.length); i < length; i++) {

      String event = fromList[i];
      // A null value matches a null entry. With duplicates, the first match wins.
      if ((value == null && event == null) || (value != null && value.equals(event))) {
        return toList[i];
      }
    }

    return null;
  }

  /**
   * Gets the string resource based on {@code resourceName}. Null if the resource is not found.
   *
   * @param context The application context.
   * @param resourceName The resource whose value will be returned.
   * @return The resource, or {@code null} if not found.
   */
  public static String getStringResource(Context context, String resourceName) {
    try {
      return new StringResourceValueReader(context).getString(resourceName);
    } catch (Resources.NotFoundException e) {
      return null;
    }
  }
}
