package com.ttlock.bl.sdk.remote.callback;

import com.ttlock.bl.sdk.remote.model.RemoteError;
import com.ttlock.bl.sdk.remote.model.SystemInfo;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetRemoteSystemInfo call. */
public interface GetRemoteSystemInfoCallback {
    void onGetRemoteSystemInfoSuccess(SystemInfo systemInfo);
    void onFail(RemoteError error);
}
