package com.ttlock.bl.sdk.wirelessdoorsensor.callback;

import com.ttlock.bl.sdk.device.WirelessDoorSensor;
import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ScanWirelessDoorSensor call. */
public interface ScanWirelessDoorSensorCallback {
    void onScan(WirelessDoorSensor doorSensor);
    void onFail(LockError error);
}
