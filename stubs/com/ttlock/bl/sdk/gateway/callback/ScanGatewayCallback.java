package com.ttlock.bl.sdk.gateway.callback;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ScanGateway call. */
public interface ScanGatewayCallback {
    void onScanGatewaySuccess(ExtendedBluetoothDevice device);
    void onScanFailed(int errorCode);
}
