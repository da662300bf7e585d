package com.ttlock.bl.sdk.device;

import android.bluetooth.BluetoothDevice;

/** Stand-in for TTLock's SDK, which is not served (see README): a device that a scan saw, or one named by its MAC. */
public class BleDevice {

    private final String address;
    private final String name;
    private final int rssi;

    public BleDevice(BluetoothDevice device, String name, int rssi) {
        this(device.getAddress(), name, rssi);
    }

    public BleDevice(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }
}
