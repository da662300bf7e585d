package com.ttlock.bl.sdk.entity;

/**
 * Stand-in for TTLock's SDK, which is not served (see README): a device's IP settings, type 0 for
 * DHCP and 1 for the static address given.
 */
public class IpSetting {

    private int type;
    private String ipAddress;
    private String subnetMask;
    private String router;
    private String preferredDns;
    private String alternateDns;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getPreferredDns() {
        return preferredDns;
    }

    public void setPreferredDns(String preferredDns) {
        this.preferredDns = preferredDns;
    }

    public String getAlternateDns() {
        return alternateDns;
    }

    public void setAlternateDns(String alternateDns) {
        this.alternateDns = alternateDns;
    }
}
