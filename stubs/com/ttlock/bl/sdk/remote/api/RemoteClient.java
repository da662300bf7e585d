package com.ttlock.bl.sdk.remote.api;

import android.bluetooth.BluetoothAdapter;

import com.ttlock.bl.sdk.api.BleScan;
import com.ttlock.bl.sdk.device.Remote;
import com.ttlock.bl.sdk.remote.callback.GetRemoteSystemInfoCallback;
import com.ttlock.bl.sdk.remote.callback.InitRemoteCallback;
import com.ttlock.bl.sdk.remote.callback.ScanRemoteCallback;
import com.ttlock.bl.sdk.remote.model.InitRemoteResult;
import com.ttlock.bl.sdk.remote.model.RemoteError;
import com.ttlock.bl.sdk.remote.model.SystemInfo;

import devices.Nearby;

/**
 * Stand-in for TTLock's SDK, which is not served (see README): talks to the key-fob remotes within
 * range, which the device stand-in holds. Answers come synchronously; a scan while Bluetooth is
 * off reports nothing.
 */
public class RemoteClient {

    private static final RemoteClient instance = new RemoteClient();

    private BleScan scan;

    public static RemoteClient getDefault() {
        return instance;
    }

    public void startScan(ScanRemoteCallback callback) {
        stopScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isEnabled()) {
            scan = new BleScan(() -> {
                for (Nearby.Remote remote : Nearby.all(Nearby.Remote.class)) {
                    callback.onScanRemote(new Remote(adapter.getRemoteDevice(remote.mac), remote.name, remote.rssi));
                }
            });
        }
    }

    public void stopScan() {
        if (scan != null) {
            scan.stop();
            scan = null;
        }
    }

    /** Gives a remote within range the key data of the lock it is to open. */
    public void initialize(Remote remote, String keyData, InitRemoteCallback callback) {
        Nearby.Remote device = Nearby.find(Nearby.Remote.class, remote.getAddress());
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            callback.onFail(RemoteError.BLUETOOTH_OFF);
        } else if (device == null) {
            callback.onFail(RemoteError.NOT_FOUND);
        } else {
            device.keyData = keyData;
            callback.onInitSuccess(new InitRemoteResult(device));
        }
    }

    /** Reports the remote within range that was initialised with this key data. */
    public void getRemoteSystemInfo(String keyData, GetRemoteSystemInfoCallback callback) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            callback.onFail(RemoteError.BLUETOOTH_OFF);
            return;
        }
        for (Nearby.Remote remote : Nearby.all(Nearby.Remote.class)) {
            if (keyData != null && keyData.equals(remote.keyData)) {
                callback.onGetRemoteSystemInfoSuccess(new SystemInfo(remote));
                return;
            }
        }
        callback.onFail(RemoteError.NOT_FOUND);
    }
}
