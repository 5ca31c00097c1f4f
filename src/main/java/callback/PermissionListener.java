package callback;

import java.util.List;

/**
 * Outcome of a PermissionManager request.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
