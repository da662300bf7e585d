package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ResetKey call. */
public interface ResetKeyCallback {
    void onResetKeySuccess(String lockData);
    void onFail(LockError lockError);
}
