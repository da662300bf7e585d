package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a CreateCustomPasscode call. */
public interface CreateCustomPasscodeCallback {
    void onCreateCustomPasscodeSuccess(String passcode);
    void onFail(LockError lockError);
}
