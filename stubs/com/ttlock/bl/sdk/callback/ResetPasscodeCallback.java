package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ResetPasscode call. */
public interface ResetPasscodeCallback {
    void onResetPasscodeSuccess(String lockData);
    void onFail(LockError lockError);
}
