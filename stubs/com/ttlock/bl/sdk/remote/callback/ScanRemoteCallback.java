package com.ttlock.bl.sdk.remote.callback;

import com.ttlock.bl.sdk.device.Remote;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ScanRemote call. */
public interface ScanRemoteCallback {
    void onScanRemote(Remote remote);
}
