package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetAllValidICCard call. */
public interface GetAllValidICCardCallback {
    void onGetAllValidICCardSuccess(String cardDataStr);
    void onFail(LockError lockError);
}
