package com.ttlock.bl.sdk.wirelessdoorsensor.model;

/** Stand-in for TTLock's SDK, which is not served (see README): why a door sensor command failed. */
public enum DoorSensorError {
    BLUETOOTH_OFF(1, "Bluetooth is off"),
    NOT_FOUND(2, "the door sensor is not within range");

    private final int errorCode;
    private final String description;

    DoorSensorError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
