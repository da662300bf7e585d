package com.ttlock.bl.sdk.gateway.callback;

import com.ttlock.bl.sdk.gateway.model.GatewayError;
import com.ttlock.bl.sdk.gateway.model.WiFi;
import java.util.List;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ScanWiFiByGateway call. */
public interface ScanWiFiByGatewayCallback {
    void onScanWiFiByGatewaySuccess();
    void onScanWiFiByGateway(List<WiFi> wifiList);
    void onFail(GatewayError error);
}
