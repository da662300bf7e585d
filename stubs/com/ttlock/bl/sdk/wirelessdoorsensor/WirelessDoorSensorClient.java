package com.ttlock.bl.sdk.wirelessdoorsensor;

import android.bluetooth.BluetoothAdapter;

import com.ttlock.bl.sdk.api.BleScan;
import com.ttlock.bl.sdk.device.WirelessDoorSensor;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.wirelessdoorsensor.callback.InitDoorSensorCallback;
import com.ttlock.bl.sdk.wirelessdoorsensor.callback.ScanWirelessDoorSensorCallback;
import com.ttlock.bl.sdk.wirelessdoorsensor.model.DoorSensorError;
import com.ttlock.bl.sdk.wirelessdoorsensor.model.InitDoorSensorResult;

import devices.Nearby;

/**
 * Stand-in for TTLock's SDK, which is not served (see README): talks to the wireless door sensors
 * within range, which the device stand-in holds. Answers come synchronously.
 */
public class WirelessDoorSensorClient {

    private static final WirelessDoorSensorClient instance = new WirelessDoorSensorClient();

    private BleScan scan;

    public static WirelessDoorSensorClient getDefault() {
        return instance;
    }

    public void startScan(ScanWirelessDoorSensorCallback callback) {
        stopScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            callback.onFail(LockError.BLUETOOTH_OFF);
            return;
        }
        // Sensors come from the nearby list, not from radio adverts.
        scan = new BleScan(() -> {
            for (Nearby.DoorSensor sensor : Nearby.all(Nearby.DoorSensor.class)) {
                callback.onScan(new WirelessDoorSensor(adapter.getRemoteDevice(sensor.mac), sensor.name, sensor.rssi));
            }
        });
    }

    public void stopScan() {
        if (scan != null) {
            scan.stop();
            scan = null;
        }
    }

    /** Sets up a sensor within range for the lock whose key data is given. */
    public void initialize(WirelessDoorSensor doorSensor, String keyData, InitDoorSensorCallback callback) {
        Nearby.DoorSensor sensor = Nearby.find(Nearby.DoorSensor.class, doorSensor.getAddress());
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            callback.onFail(DoorSensorError.BLUETOOTH_OFF);
        } else if (sensor == null) {
            callback.onFail(DoorSensorError.NOT_FOUND);
        } else {
            // The key data is ignored here, whereas the SDK hands it to the sensor to bind it to
            // that lock.
            callback.onInitSuccess(new InitDoorSensorResult(sensor));
        }
    }
}
