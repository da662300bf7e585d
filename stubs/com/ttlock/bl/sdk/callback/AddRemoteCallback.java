package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers an AddRemote call. */
public interface AddRemoteCallback {
    void onAddSuccess();
    void onFail(LockError error);
}
