package com.ttlock.bl.sdk.gateway.callback;

import com.ttlock.bl.sdk.gateway.model.DeviceInfo;
import com.ttlock.bl.sdk.gateway.model.GatewayError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers an InitGateway call. */
public interface InitGatewayCallback {
    void onInitGatewaySuccess(DeviceInfo deviceInfo);
    void onFail(GatewayError error);
}
