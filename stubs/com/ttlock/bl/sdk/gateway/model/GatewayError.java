package com.ttlock.bl.sdk.gateway.model;

/** Stand-in for TTLock's SDK, which is not served (see README): why a gateway command failed.
 * No code is 1, which the modules answer for success. */
public enum GatewayError {
    NOT_CONNECTED(2, "no gateway is connected"),
    WIFI_NOT_FOUND(3, "the gateway does not see this Wi-Fi network");

    private final int errorCode;
    private final String description;

    GatewayError(int errorCode, String description) {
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
