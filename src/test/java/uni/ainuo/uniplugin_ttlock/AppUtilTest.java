/*
 * Checks AppUtil's permission helper and its SDK-version queries on a Robolectric activity, whose
 * application holds no runtime permission until the test grants one.
 */
package uni.ainuo.uniplugin_ttlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    @Test
    public void checkPermissionAsksOnlyWhenNotGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String permission = Manifest.permission.BLUETOOTH_SCAN;
        // With BLUETOOTH_SCAN not granted, checkPermission must answer false and also ask for
        // exactly that one permission under AppUtil's request code.
        assertFalse(AppUtil.checkPermission(activity, permission));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {permission}, request.requestedPermissions);
        assertEquals(AppUtil.REQUEST_PERMISSION_REQ_CODE, request.requestCode);

        // Once the shadow application grants the permission, the same call must answer true.
        shadowOf(activity.getApplication()).grantPermissions(permission);
        assertTrue(AppUtil.checkPermission(activity, permission));
    }

    @Test
    public void sdk35IsAndroid12OrOver() {
        // The tests run at SDK 35, which is above Android 12's API level 31, so isAndroid12OrOver
        // must be true.
        assertEquals(35, AppUtil.getAndroidSDKVersion());
        assertTrue(AppUtil.isAndroid12OrOver());
    }
}
