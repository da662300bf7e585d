package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a DeleteDoorSensor call. */
public interface DeleteDoorSensorCallback {
    void onDeleteSuccess();
    void onFail(LockError error);
}
