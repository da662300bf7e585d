package com.ttlock.bl.sdk.wirelessdoorsensor.model;

import com.ttlock.bl.sdk.entity.FirmwareInfo;

import devices.Nearby;

/** Stand-in for TTLock's SDK, which is not served (see README): what an initialised door sensor reports. */
public class InitDoorSensorResult {

    private final int batteryLevel;
    private final FirmwareInfo firmwareInfo;

    public InitDoorSensorResult(Nearby.DoorSensor sensor) {
        batteryLevel = sensor.battery;
        firmwareInfo = new FirmwareInfo(sensor);
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public FirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }
}
