package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.TTLockConfigType;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetLockConfig call. */
public interface GetLockConfigCallback {
    void onGetLockConfigSuccess(TTLockConfigType ttLockConfigType, boolean state);
    void onFail(LockError lockError);
}
