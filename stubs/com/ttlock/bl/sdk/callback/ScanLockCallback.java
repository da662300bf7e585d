package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ScanLock call. */
public interface ScanLockCallback {
    void onScanLockSuccess(ExtendedBluetoothDevice extendedBluetoothDevice);
    void onFail(LockError error);
}
