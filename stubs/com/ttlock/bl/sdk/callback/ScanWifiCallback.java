package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.gateway.model.WiFi;
import java.util.List;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a ScanWifi call. */
public interface ScanWifiCallback {
    void onScanWifi(List<WiFi> list, int status);
    void onFail(LockError lockError);
}
