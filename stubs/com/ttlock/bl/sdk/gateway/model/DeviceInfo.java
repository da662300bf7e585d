package com.ttlock.bl.sdk.gateway.model;

import com.ttlock.bl.sdk.entity.FirmwareInfo;

import devices.Nearby;

/** Stand-in for TTLock's SDK, which is not served (see README): what a gateway reports of itself. */
public class DeviceInfo extends FirmwareInfo {

    public DeviceInfo(Nearby.Gateway gateway) {
        super(gateway);
    }
}
