package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.WifiLockInfo;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetWifiInfo call. */
public interface GetWifiInfoCallback {
    void onFail(LockError lockError);
    void onGetWiFiInfoSuccess(WifiLockInfo wifiLockInfo);
}
