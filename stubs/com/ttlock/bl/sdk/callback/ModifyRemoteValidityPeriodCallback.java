package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ModifyRemoteValidityPeriod call. */
public interface ModifyRemoteValidityPeriodCallback {
    void onModifySuccess();
    void onFail(LockError error);
}
