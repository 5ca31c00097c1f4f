/*
 * Callback contract that takes a Context and an Intent and returns nothing.
 */
package app.measurement;

import android.content.Context;
import android.content.Intent;

public interface IntentReceiver {
  void onIntentReceived(Context context, Intent intent);
}
