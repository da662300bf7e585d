package com.ttlock.bl.sdk.device;

import android.bluetooth.BluetoothDevice;

/** Stand-in for TTLock's SDK, which is not served (see README): a wireless door sensor. */
public class WirelessDoorSensor extends BleDevice {

    public WirelessDoorSensor(BluetoothDevice device) {
        super(device, null, 0);
    }

    public WirelessDoorSensor(BluetoothDevice device, String name, int rssi) {
        super(device, name, rssi);
    }
}
