package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ModifyPasscode call. */
public interface ModifyPasscodeCallback {
    void onModifyPasscodeSuccess();
    void onFail(LockError lockError);
}
