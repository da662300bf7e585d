package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetAutoLockingPeriod call. */
public interface GetAutoLockingPeriodCallback {
    void onGetAutoLockingPeriodSuccess(int currentTime, int minTime, int maxTime);
    void onFail(LockError lockError);
}
