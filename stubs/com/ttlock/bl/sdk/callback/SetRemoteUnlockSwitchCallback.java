package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a SetRemoteUnlockSwitch call. */
public interface SetRemoteUnlockSwitchCallback {
    void onSetRemoteUnlockSwitchSuccess(String s);
    void onFail(LockError lockError);
}
