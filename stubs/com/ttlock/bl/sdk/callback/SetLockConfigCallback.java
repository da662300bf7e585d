package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.TTLockConfigType;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a SetLockConfig call. */
public interface SetLockConfigCallback {
    void onSetLockConfigSuccess(TTLockConfigType type);
    void onFail(LockError lockError);
}
