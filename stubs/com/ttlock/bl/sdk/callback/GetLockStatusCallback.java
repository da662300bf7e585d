package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetLockStatus call. */
public interface GetLockStatusCallback {
    void onGetLockStatusSuccess(int status);
    void onGetDoorSensorStatusSuccess(int i);
    void onFail(LockError lockError);
}
