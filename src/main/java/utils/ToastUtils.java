package utils;

import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.dalvetro.application.MyApplication;

/**
 * Toasts, debug logging and input checks shared by the screens.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /** Shows a toast; isLong picks the long duration. */
    public static void showToast(Context context, String message, boolean isLong) {
        if (context != null)
            Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message, boolean isLong) {
        showToast(context, message, isLong);
    }

    public static void showMessage(Context context, String message, boolean isLong) {
        showToast(context, message, isLong);
    }

    /** Logs at debug level when enabled is true. */
    public static void logMessage(String tag, String message, boolean enabled) {
        if (enabled)
            Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message, boolean enabled) {
        logMessage(tag, message, enabled);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Letters and digits, both present; the length is checked by the callers. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d).+$");
    }

    public static void openUrl(Context context, String url) {
        MyApplication.openUrl(context, url);
    }
}
