package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers an AddICCard call. */
public interface AddICCardCallback {
    void onEnterAddMode();
    void onAddICCardSuccess(long cardNum);
    void onFail(LockError lockError);
}
