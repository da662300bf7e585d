package com.ttlock.bl.sdk.api;

import devices.Nearby;

/**
 * Stand-in for TTLock's SDK, which is not served (see README): a lock or gateway as one scan saw
 * it advertise itself.
 */
public class ExtendedBluetoothDevice {

    private final String address;
    private final String name;
    private final int rssi;
    private final int batteryCapacity;
    private boolean settingMode;
    private boolean touch;
    private int parkStatus;
    private String lockVersionJson;
    private int gatewayType;

    public ExtendedBluetoothDevice(Nearby.Device device) {
        address = device.mac;
        name = device.name;
        rssi = device.rssi;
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

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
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
