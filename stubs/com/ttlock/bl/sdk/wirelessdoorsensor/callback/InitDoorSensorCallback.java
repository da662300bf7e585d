package com.ttlock.bl.sdk.wirelessdoorsensor.callback;

import com.ttlock.bl.sdk.wirelessdoorsensor.model.DoorSensorError;
import com.ttlock.bl.sdk.wirelessdoorsensor.model.InitDoorSensorResult;

/** Stand-in for TTLock's SDK, which is not served (see README): answers an InitDoorSensor call. */
public interface InitDoorSensorCallback {
    void onInitSuccess(InitDoorSensorResult result);
    void onFail(DoorSensorError error);
}
