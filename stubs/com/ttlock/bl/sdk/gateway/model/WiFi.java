package com.ttlock.bl.sdk.gateway.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for TTLock's SDK, which is not served (see README): a Wi-Fi network that a device sees. */
public class WiFi {

    private final String ssid;
    private final int rssi;

    public WiFi(String ssid, int rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    /** The networks a device sees, from its SSID to signal strength map. */
    public static List<WiFi> of(Map<String, Integer> seen) {
        List<WiFi> list = new ArrayList<>();
        seen.forEach((ssid, rssi) -> list.add(new WiFi(ssid, rssi)));
        return list;
    }
}
