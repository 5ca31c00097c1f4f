/*
 * Measurement backend contract: per-app limits and identity strings, event logging, the user id
 * and default parameters, and queries for user and conditional user properties. Those queries
 * filter by an origin expression and a property-name pattern.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementBridge {

  int getMaxUserProperties(String appId);

  List<Bundle> getConditionalUserProperties(String originExpression, String propertyNameRegEx);

  void disableEvents(String eventOrigin);

  void setDefaultParameters(Bundle bundle);

  void setUserId(String userId);

  void logEvent(String origin, String name, Bundle params);

  /**
   * Has the same signature as logEvent, so callers pick between them by name alone.
   */
  void logEventInternal(String origin, String name, Bundle params);

  Map<String, Object> getUserProperties(String originExpression, String propertyNameRegEx, boolean includeInternalValues);

  long currentTimeMillis();

  String getAppName();

  String getAppId();

  String getAppVersion();

  String getGmpAppId();

}
