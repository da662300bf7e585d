package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetLockMuteModeState call. */
public interface GetLockMuteModeStateCallback {
    void onGetMuteModeStateSuccess(boolean isMute);
    void onFail(LockError lockError);
}
