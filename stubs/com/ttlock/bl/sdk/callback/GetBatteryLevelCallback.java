package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetBatteryLevel call. */
public interface GetBatteryLevelCallback {
    void onGetBatteryLevelSuccess(int electricQuantity);
    void onFail(LockError lockError);
}
