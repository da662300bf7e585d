package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetPassageMode call. */
public interface GetPassageModeCallback {
    void onGetPassageModeSuccess(String data);
    void onFail(LockError lockError);
}
