package com.ttlock.bl.sdk.remote.callback;

import com.ttlock.bl.sdk.remote.model.InitRemoteResult;
import com.ttlock.bl.sdk.remote.model.RemoteError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers an InitRemote call. */
public interface InitRemoteCallback {
    void onInitSuccess(InitRemoteResult result);
    void onFail(RemoteError error);
}
