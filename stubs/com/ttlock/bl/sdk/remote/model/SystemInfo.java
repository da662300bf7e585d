package com.ttlock.bl.sdk.remote.model;

import com.ttlock.bl.sdk.entity.FirmwareInfo;

import devices.Nearby;

/** Stand-in for TTLock's SDK, which is not served (see README): what a remote reports of itself. */
public class SystemInfo extends FirmwareInfo {

    public SystemInfo(Nearby.Remote remote) {
        super(remote);
    }
}
