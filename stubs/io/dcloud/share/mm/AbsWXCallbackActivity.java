package io.dcloud.share.mm;

import android.app.Activity;

/**
 * Stand-in for DCloud's uni-app runtime, which is not served (see README): the activity that the
 * WeChat SDK starts with its replies; the host app names its own subclass WXEntryActivity.
 */
public class AbsWXCallbackActivity extends Activity {
}
