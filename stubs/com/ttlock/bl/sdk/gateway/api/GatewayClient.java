package com.ttlock.bl.sdk.gateway.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ttlock.bl.sdk.api.BleScan;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.entity.IpSetting;
import com.ttlock.bl.sdk.gateway.callback.ConfigIpCallback;
import com.ttlock.bl.sdk.gateway.callback.ConnectCallback;
import com.ttlock.bl.sdk.gateway.callback.InitGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanWiFiByGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo;
import com.ttlock.bl.sdk.gateway.model.DeviceInfo;
import com.ttlock.bl.sdk.gateway.model.GatewayError;
import com.ttlock.bl.sdk.gateway.model.WiFi;

import devices.Nearby;

/**
 * Stand-in for TTLock's SDK, which is not served (see README): talks to the gateways within
 * range, which the device stand-in holds, one connected at a time. Answers come synchronously.
 */
public class GatewayClient {

    /** onScanFailed's code while Bluetooth is off. */
    public static final int SCAN_FAILED_BLUETOOTH_OFF = 1;

    private static final GatewayClient instance = new GatewayClient();

    private BleScan scan;
    private String connectedMac;

    public static GatewayClient getDefault() {
        return instance;
    }

    public boolean isBLEEnabled(Context context) {
        return TTLockClient.getDefault().isBLEEnabled(context);
    }

    public void requestBleEnable(Activity activity) {
        TTLockClient.getDefault().requestBleEnable(activity);
    }

    public void prepareBTService(Context context) {
        TTLockClient.getDefault().prepareBTService(context);
    }

    public void startScanGateway(ScanGatewayCallback callback) {
        stopScanGateway();
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            callback.onScanFailed(SCAN_FAILED_BLUETOOTH_OFF);
            return;
        }
        // Gateways come from the nearby list, not from radio adverts.
        scan = new BleScan(() -> {
            for (Nearby.Gateway gateway : Nearby.all(Nearby.Gateway.class)) {
                callback.onScanGatewaySuccess(new ExtendedBluetoothDevice(gateway));
            }
        });
    }

    public void stopScanGateway() {
        if (scan != null) {
            scan.stop();
            scan = null;
        }
    }

    /**
     * No Bluetooth link is made: success needs only Bluetooth on and the gateway in the nearby
     * list.
     */
    public void connectGateway(ExtendedBluetoothDevice device, ConnectCallback callback) {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()
                && Nearby.find(Nearby.Gateway.class, device.getAddress()) != null) {
            connectedMac = device.getAddress();
            callback.onConnectSuccess(device);
        } else {
            callback.onDisconnected();
        }
    }

    /**
     * Only forgets the MAC, as no link exists to close.
     */
    public void disconnectGateway() {
        connectedMac = null;
    }

    /** Sets up the connected gateway on a Wi-Fi network that it sees. */
    public void initGateway(ConfigureGatewayInfo info, InitGatewayCallback callback) {
        // Any Wi-Fi password passes and is just stored, though a real gateway must join the
        // network with it.
        Nearby.Gateway gateway = Nearby.find(Nearby.Gateway.class, connectedMac);
        if (gateway == null) {
            callback.onFail(GatewayError.NOT_CONNECTED);
        } else if (!gateway.wifi.containsKey(info.ssid)) {
            callback.onFail(GatewayError.WIFI_NOT_FOUND);
        } else {
            gateway.uid = info.uid;
            gateway.userPwd = info.userPwd;
            gateway.ssid = info.ssid;
            gateway.wifiPwd = info.wifiPwd;
            gateway.name = info.plugName;
            callback.onInitGatewaySuccess(new DeviceInfo(gateway));
        }
    }

    public void scanWiFiByGateway(String gatewayMac, ScanWiFiByGatewayCallback callback) {
        Nearby.Gateway gateway = connected(gatewayMac);
        if (gateway == null) {
            callback.onFail(GatewayError.NOT_CONNECTED);
        } else {
            callback.onScanWiFiByGateway(WiFi.of(gateway.wifi));
            callback.onScanWiFiByGatewaySuccess();
        }
    }

    public void configIp(String gatewayMac, IpSetting ipSetting, ConfigIpCallback callback) {
        Nearby.Gateway gateway = connected(gatewayMac);
        if (gateway == null) {
            callback.onFail(GatewayError.NOT_CONNECTED);
        } else {
            // Only stores the settings as JSON text on the nearby gateway; nothing applies them.
            gateway.ipSetting = JSON.toJSONString(ipSetting);
            callback.onConfigIpSuccess();
        }
    }

    /** The gateway with this MAC if it is the one connected and still within range. */
    private Nearby.Gateway connected(String gatewayMac) {
        return gatewayMac != null && gatewayMac.equals(connectedMac) ? Nearby.find(Nearby.Gateway.class, gatewayMac) : null;
    }
}
