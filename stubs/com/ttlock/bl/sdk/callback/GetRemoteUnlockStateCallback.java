package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetRemoteUnlockState call. */
public interface GetRemoteUnlockStateCallback {
    void onGetRemoteUnlockSwitchStateSuccess(boolean state);
    void onFail(LockError lockError);
}
