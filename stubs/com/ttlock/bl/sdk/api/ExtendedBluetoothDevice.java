package com.ttlock.bl.sdk.api;

import com.ttlock.bl.sdk.device.BleDevice;

import devices.Nearby;

/**
 * Stand-in for TTLock's SDK, which is not served (see README): a lock or gateway as one scan saw
 * it advertise itself.
 */
public class ExtendedBluetoothDevice extends BleDevice {

    private final int batteryCapacity;
    private boolean settingMode;
    private boolean touch;
    private int parkStatus;
    private String lockVersionJson;
    private int gatewayType;

    /**
     * Fields here are copied from a Nearby.Device record, whereas the SDK class fills them by
     * parsing a Bluetooth scan advertisement.
     */
    public ExtendedBluetoothDevice(Nearby.Device device) {
        super(device.mac, device.name, device.rssi);
        batteryCapacity = device.battery;
        if (device instanceof Nearby.Lock) {
            Nearby.Lock lock = (Nearby.Lock) device;
            settingMode = lock.settingMode;
            touch = lock.touch;
            parkStatus = lock.parkStatus;
            lockVersionJson = lock.lockVersion;
        } else if (device instanceof Nearby.Gateway) {
            gatewayType = ((Nearby.Gateway) device).type;
        }
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public boolean isSettingMode() {
        return settingMode;
    }

    public boolean isTouch() {
        return touch;
    }

    public int getParkStatus() {
        return parkStatus;
    }

    public String getLockVersionJson() {
        return lockVersionJson;
    }

    public int getGatewayType() {
        return gatewayType;
    }
}
