/*
 * Builds a permission request fluently and runs it against the most recently created or resumed
 * activity, which tracker() records in a static weak reference. request() collects the permissions
 * not yet granted. If none are missing, the listener is told at once that they are granted;
 * otherwise a headless RequestFragment asks the system and passes the answer back. Every denial
 * goes through denied(), which may show deniedMessage and then reports the denied names.
 * setListener must be called before request(), because both outcomes call the listener without a
 * null check.
 */
package permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callback.PermissionListener;

/**
 * Asks for runtime permissions from the activity in the foreground (tracked through tracker(),
 * which MyApplication registers) and reports the outcome to the listener; on a denial it first
 * shows the denied message.
 */
public class PermissionManager {

    /**
     * A weak reference, so a finished activity can still be collected. get() can return null, and
     * request() treats that as nothing granted.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    public static PermissionManager create() {
        return new PermissionManager();
    }

    public PermissionManager setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionManager setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionManager setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        Activity activity = current.get();
        List<String> missing = new ArrayList<>();
        // With no tracked activity, every permission counts as missing. Example: two permissions
        // and no activity lead to denied(null, both), with no dialog.
        for (String permission : permissions)
            if (activity == null || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        // This branch is also taken when setPermissions was never called, because the default
        // array is empty.
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
        } else if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.manager = this;
            // The fields are set directly before the fragment is added, because onCreate reads
            // them.
            fragment.asked = missing.toArray(new String[0]);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
        } else {
            // A null activity, or one that is not a FragmentActivity, leads to denial without the
            // system ever being asked.
            denied(activity, missing);
        }
    }

    private void denied(Activity activity, List<String> deniedPermissions) {
        // The dialog appears only when both an activity and a message exist. The listener is
        // called right after show(), without waiting for OK.
        if (activity != null && deniedMessage != null)
            new AlertDialog.Builder(activity).setMessage(deniedMessage).setPositiveButton(android.R.string.ok, null).show();
        listener.onPermissionDenied(deniedPermissions);
    }

    /** Keeps the foreground activity for request(). */
    public static Application.ActivityLifecycleCallbacks tracker() {
        return new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(@NonNull Activity activity) {
                // Updating on resume points request() back at an activity the user returns to.
                current = new WeakReference<>(activity);
            }

            public void onActivityCreated(@NonNull Activity activity, Bundle state) {
                // Updating on create lets an activity be targeted before it has resumed.
                current = new WeakReference<>(activity);
            }

            public void onActivityStarted(@NonNull Activity activity) {
            }

            public void onActivityPaused(@NonNull Activity activity) {
            }

            public void onActivityStopped(@NonNull Activity activity) {
            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {
            }

            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        };
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        PermissionManager manager;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // manager is null when the system recreates this fragment, because its fields are not
            // saved. The fragment then removes itself without asking.
            if (manager == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The request code is fixed at 1. Each fragment makes exactly one request, so the
            // result handler does not check the code.
            requestPermissions(asked, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> denied = new ArrayList<>();
            // An empty names array means the request was interrupted, so every permission that was
            // asked counts as denied.
            if (names.length == 0) for (String name : asked) denied.add(name);
            for (int i = 0; i < names.length; i++)
                if (results[i] != PackageManager.PERMISSION_GRANTED) denied.add(names[i]);
            // The fragment removes itself before reporting, so no finished fragment stays
            // attached.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) manager.listener.onPermissionGranted();
            else manager.denied(requireActivity(), denied);
        }
    }
}
