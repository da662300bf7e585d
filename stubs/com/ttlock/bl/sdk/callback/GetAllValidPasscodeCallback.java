package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetAllValidPasscode call. */
public interface GetAllValidPasscodeCallback {
    void onGetAllValidPasscodeSuccess(String passcodeStr);
    void onFail(LockError lockError);
}
