package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetOperationLog call. */
public interface GetOperationLogCallback {
    void onGetLogSuccess(String log);
    void onFail(LockError lockError);
}
