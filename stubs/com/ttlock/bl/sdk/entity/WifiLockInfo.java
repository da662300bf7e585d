package com.ttlock.bl.sdk.entity;

import com.alibaba.fastjson.JSON;

import devices.Nearby;

/** Stand-in for TTLock's SDK, which is not served (see README): a Wi-Fi lock's network settings. */
public class WifiLockInfo {

    private final String ssid;
    private final Integer rssi;
    private final String serverIp;
    private final int serverPort;
    private final IpSetting ipSetting;

    /**
     * Only this stub has this constructor; it copies a nearby lock's stored state.
     */
    public WifiLockInfo(Nearby.Lock lock) {
        ssid = lock.wifiSsid;
        rssi = lock.wifi.get(lock.wifiSsid);
        serverIp = lock.serverIp;
        serverPort = lock.serverPort;
        ipSetting = JSON.parseObject(lock.ipSetting, IpSetting.class);
    }

    public String getSsid() {
        return ssid;
    }

    public Integer getRssi() {
        return rssi;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public IpSetting getIpSetting() {
        return ipSetting;
    }
}
