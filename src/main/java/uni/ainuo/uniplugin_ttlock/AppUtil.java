/*
 * Static helpers for the plugin: a check for Android 12 (API level S) or newer, a permission check
 * that also starts a runtime request, and conversion of JS option objects into a TTLock
 * ValidityInfo. The class holds no state, and each method works on its own.
 */
package uni.ainuo.uniplugin_ttlock;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.entity.ValidityInfo;

public class AppUtil {

    /**
     * Request code that checkPermission passes to requestPermissions, so the activity's
     * onRequestPermissionsResult can match the answer to this request.
     */
    public static final int REQUEST_PERMISSION_REQ_CODE = 0x01;

    /**
     * True on API level S and above, where the gateway module asks for BLUETOOTH_CONNECT and
     * BLUETOOTH_SCAN instead of the location permissions.
     */
    public static boolean isAndroid12OrOver() {
        int sdkVer = AppUtil.getAndroidSDKVersion();
        if(sdkVer >= Build.VERSION_CODES.S) {
            return true;
        } else {
            return false;
        }
    }

    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns true only if the permission is already granted; otherwise it starts an asynchronous
     * request and returns false at once, so the caller has to try again after the user answers.
     */
    public static boolean checkPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, REQUEST_PERMISSION_REQ_CODE);
            return false;
        }
        return true;
    }

    /**
     * Builds the validity period from the JS options; with null options the default ValidityInfo
     * is returned, and missing startDate or endDate keys read as 0.
     */
    public static ValidityInfo options2ValidityInfo(JSONObject options) {
        ValidityInfo validityInfo = new ValidityInfo();
        if (options != null) {
            validityInfo.setStartDate(options.getLongValue("startDate"));
            validityInfo.setEndDate(options.getLongValue("endDate"));
        }
        return validityInfo;
    }
}
