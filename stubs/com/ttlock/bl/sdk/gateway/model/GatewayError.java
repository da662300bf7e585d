package com.ttlock.bl.sdk.gateway.model;

/** Stand-in for TTLock's SDK, which is not served (see README): why a gateway command failed. */
public enum GatewayError {
    NOT_CONNECTED(1, "no gateway is connected"),
    WIFI_NOT_FOUND(2, "the gateway does not see this Wi-Fi network");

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
