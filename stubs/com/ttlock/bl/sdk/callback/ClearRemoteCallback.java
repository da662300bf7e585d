package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ClearRemote call. */
public interface ClearRemoteCallback {
    void onClearSuccess();
    void onFail(LockError error);
}
