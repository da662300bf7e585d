package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ControlLock call. */
public interface ControlLockCallback {
    void onControlLockSuccess(ControlLockResult controlLockResult);
    void onFail(LockError lockError);
}
