package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetLockTime call. */
public interface GetLockTimeCallback {
    void onGetLockTimeSuccess(long lockTimestamp);
    void onFail(LockError lockError);
}
