package com.ttlock.bl.sdk.gateway.callback;

import com.ttlock.bl.sdk.gateway.model.GatewayError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ConfigIp call. */
public interface ConfigIpCallback {
    void onConfigIpSuccess();
    void onFail(GatewayError error);
}
