package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers an InitLock call. */
public interface InitLockCallback {
    void onInitLockSuccess(String lockData);
    void onFail(LockError lockError);
}
