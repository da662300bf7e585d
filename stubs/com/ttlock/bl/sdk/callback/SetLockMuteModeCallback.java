package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a SetLockMuteMode call. */
public interface SetLockMuteModeCallback {
    void onSetMuteModeSuccess(boolean isMute);
    void onFail(LockError lockError);
}
