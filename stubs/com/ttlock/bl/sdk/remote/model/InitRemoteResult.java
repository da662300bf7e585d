package com.ttlock.bl.sdk.remote.model;

import devices.Nearby;

/** Stand-in for TTLock's SDK, which is not served (see README): what an initialised remote reports. */
public class InitRemoteResult {

    private final int batteryLevel;
    private final SystemInfo systemInfo;

    public InitRemoteResult(Nearby.Remote remote) {
        batteryLevel = remote.battery;
        systemInfo = new SystemInfo(remote);
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }
}
