package com.ttlock.bl.sdk.entity;

/** Stand-in for TTLock's SDK, which is not served (see README): why a lock command failed. */
public enum LockError {
    /**
     * The SDK has far more errors; these codes and messages are the stub's.
     */
    BLUETOOTH_OFF(1, "Bluetooth is off"),
    SERVICE_NOT_STARTED(2, "the Bluetooth service is not prepared"),
    LOCK_NOT_FOUND(3, "the lock is not within range"),
    INVALID_LOCK_DATA(4, "lockData is not the lock's current key"),
    LOCK_INITIALISED(5, "the lock is not in setting mode"),
    INVALID_PARAMETER(6, "the lock does not take this value"),
    RECORD_NOT_FOUND(7, "the lock does not hold this number");

    private final int errorCode;
    private final String errorMsg;

    LockError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
