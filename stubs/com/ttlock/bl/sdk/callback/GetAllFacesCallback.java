package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetAllFaces call. */
public interface GetAllFacesCallback {
    void onGetAllFaces(String faces);
    void onFail(LockError error);
}
