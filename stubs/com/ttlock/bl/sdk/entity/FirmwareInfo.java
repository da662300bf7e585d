package com.ttlock.bl.sdk.entity;

import devices.Nearby;

/** Stand-in for TTLock's SDK, which is not served (see README): what a device reports of itself. */
public class FirmwareInfo {

    private final String modelNum;
    private final String hardwareRevision;
    private final String firmwareRevision;

    public FirmwareInfo(Nearby.Device device) {
        modelNum = device.modelNum;
        hardwareRevision = device.hardwareRevision;
        firmwareRevision = device.firmwareRevision;
    }

    public String getModelNum() {
        return modelNum;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }
}
