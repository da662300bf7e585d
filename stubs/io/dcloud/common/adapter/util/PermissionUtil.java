package io.dcloud.common.adapter.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Stand-in for DCloud's uni-app runtime, which is not served (see README): asks for runtime
 * permissions. It grants nothing itself: each permission is answered from the activity's own
 * permission state.
 */
public class PermissionUtil {

    public interface Request {
        void onGranted(String permission);

        void onDenied(String permission);
    }

    public static void requestSystemPermissions(Activity activity, String[] permissions, int requestCode,
            Request request) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                request.onGranted(permission);
            } else {
                request.onDenied(permission);
            }
        }
    }
}
