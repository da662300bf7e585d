package com.ttlock.bl.sdk.gateway.model;

/** Stand-in for TTLock's SDK, which is not served (see README): what initGateway sets up. */
public class ConfigureGatewayInfo {
    public int uid;
    public String userPwd;
    public String ssid;
    public String wifiPwd;
    public String plugName;
}
