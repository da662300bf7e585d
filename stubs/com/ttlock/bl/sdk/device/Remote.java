package com.ttlock.bl.sdk.device;

import android.bluetooth.BluetoothDevice;

/** Stand-in for TTLock's SDK, which is not served (see README): a key-fob remote. */
public class Remote extends BleDevice {

    public Remote(BluetoothDevice device) {
        super(device, null, 0);
    }

    public Remote(BluetoothDevice device, String name, int rssi) {
        super(device, name, rssi);
    }
}
