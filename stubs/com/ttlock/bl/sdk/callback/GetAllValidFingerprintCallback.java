package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetAllValidFingerprint call. */
public interface GetAllValidFingerprintCallback {
    void onGetAllFingerprintsSuccess(String fingerprintStr);
    void onFail(LockError lockError);
}
