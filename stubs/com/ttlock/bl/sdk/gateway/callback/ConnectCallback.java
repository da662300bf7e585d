package com.ttlock.bl.sdk.gateway.callback;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a Connect call. */
public interface ConnectCallback {
    void onConnectSuccess(ExtendedBluetoothDevice device);
    void onDisconnected();
}
