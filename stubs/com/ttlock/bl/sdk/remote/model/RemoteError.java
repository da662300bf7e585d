package com.ttlock.bl.sdk.remote.model;

/** Stand-in for TTLock's SDK, which is not served (see README): why a remote command failed. */
public enum RemoteError {
    BLUETOOTH_OFF(1),
    NOT_FOUND(2);

    private final int errorCode;

    RemoteError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
