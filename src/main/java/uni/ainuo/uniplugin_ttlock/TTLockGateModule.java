/*
 * Exposes TTLock gateway operations to uni-app JavaScript, all delegated to the GatewayClient
 * singleton: Bluetooth permission and enable requests, gateway scanning, connecting,
 * initialization, Wi-Fi scanning through the gateway and IP configuration. Scanned devices go into
 * a static map keyed by MAC that connectGateway later reads, so a gateway must be scanned in this
 * process before it can be connected. Results return to JS as JSON objects through UniJSCallback;
 * scan and Wi-Fi results use invokeAndKeepAlive so one callback can fire many times. Gateway
 * failures and dropped connections are sent through makeSuccess with status set to -1 or the error
 * code, not through a separate error callback.
 */
package uni.ainuo.uniplugin_ttlock;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.entity.IpSetting;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.gateway.api.GatewayClient;
import com.ttlock.bl.sdk.gateway.callback.ConfigIpCallback;
import com.ttlock.bl.sdk.gateway.callback.ConnectCallback;
import com.ttlock.bl.sdk.gateway.callback.InitGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanWiFiByGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo;
import com.ttlock.bl.sdk.gateway.model.DeviceInfo;
import com.ttlock.bl.sdk.gateway.model.GatewayError;
import com.ttlock.bl.sdk.gateway.model.WiFi;

import io.dcloud.common.adapter.util.PermissionUtil;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TTLockGateModule extends UniModule {
    String TAG = "TTLockGateModule";

    private final static int PERMISSIONS_REQUEST_CODE = 1;

    // 蓝牙列表中，获取到的Gateway列表
    private static HashMap<String, ExtendedBluetoothDevice> mCachedDevice = new HashMap<>();

    // 软件上请求打开蓝牙时，依赖此回调
    private List<String> permissions = new ArrayList<String>();

    /**
     * Logs the LockError and sends its code and message with a one-shot invoke; unlike
     * makeSuccess, it adds no status field.
     */
    public void makeError(UniJSCallback callback, LockError error) {
        JSONObject res = new JSONObject();
        res.put("errorCode", error.getErrorCode());
        res.put("errorMsg", error.getErrorMsg());
        Log.d("ttlock_", error.getErrorCode() + "_" + error.getErrorMsg());
        if (callback != null) {
            callback.invoke(res);
        }
    }

    /**
     * Writes status 1 only when the caller left status unset, so error payloads that set -1 or an
     * error code keep their value; res must be non-null whenever callback is, and a null callback
     * means nothing is sent.
     */
    public void makeSuccess(UniJSCallback callback, JSONObject res) {
        if (callback != null) {
            if(res.get("status") == null) {
                res.put("status", 1);
            }
            callback.invoke(res);
        }
    }

    /**
     * Shows a long toast on the module instance's context.
     */
    public void makeToast(String msg) {
        Toast.makeText(mUniSDKInstance.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the device when its MAC is new or its setting-mode flag has flipped since the stored
     * entry, and null otherwise; the map changes only when a device is returned. Example: MAC A
     * first seen with settingMode true is stored and returned, a second true sighting returns
     * null, and a later false sighting replaces the entry and is returned.
     */
    private ExtendedBluetoothDevice cacheAndFilterScanDevice(ExtendedBluetoothDevice device) {
        ExtendedBluetoothDevice ret = null;
        String mac = device.getAddress();
        // An empty map is handled the same way as a MAC that is missing from a non-empty map.
        if (mCachedDevice.isEmpty()) {
            mCachedDevice.put(mac, device);
            ret = device;
        } else {
            ExtendedBluetoothDevice originDevice = mCachedDevice.get(mac);
            if (originDevice == null) {
                mCachedDevice.put(mac, device);
                ret = device;
            } else if (device.isSettingMode() != originDevice.isSettingMode()) {  // 有些设备在配置模式下会频繁关闭或打开广播，这里主要过滤这种情况
                mCachedDevice.remove(mac);
                mCachedDevice.put(mac, device);
                ret = device;
            }
        }
        return ret;
    }

    /**
     * Returns the Bluetooth state directly as the value of the JS call instead of through a
     * callback.
     */
    @UniJSMethod(uiThread = false)
    public boolean isBLEEnabled() {
        return GatewayClient.getDefault().isBLEEnabled(mUniSDKInstance.getContext());
    }

    /**
     * Clears the list of granted permissions, then asks for two permissions chosen by API level.
     * Each grant is added to the list, and the enable prompt appears only when the list reaches
     * two entries. Example: on Android 12, granting CONNECT and then SCAN brings the size to 2 on
     * the second onGranted. A denial only shows a toast, so the prompt does not appear unless both
     * permissions are granted.
     */
    @UniJSMethod(uiThread = true)
    public void requestBleEnable() {
        // 申请蓝牙所需权限，全部授予后再请求打开蓝牙
        permissions.clear();
        // The instance context is cast to Activity here and in onGranted, so this method needs an
        // Activity-backed instance.
        PermissionUtil.requestSystemPermissions((Activity)(mUniSDKInstance.getContext()),
                AppUtil.isAndroid12OrOver() ? new String[] {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN} : new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                1002,
                new PermissionUtil.Request(){

                    @Override
                    public void onGranted(String permission) {
                        permissions.add(permission);
                        if(permissions.size() == 2) {
                            GatewayClient.getDefault().requestBleEnable((Activity)(mUniSDKInstance.getContext()));
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.makeText(mUniSDKInstance.getContext(), "权限未完全开启，程序将无法正常工作", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @UniJSMethod(uiThread = false)
    public void prepareBTService() {
        Log.d("ttlock_", "prepareBTService");
        GatewayClient.getDefault().prepareBTService(mUniSDKInstance.getContext());
    }

    /**
     * Prepares the Bluetooth service first, then streams each gateway it finds to JS as
     * gatewayName, gatewayMac, RSSI and type, keeping the callback alive for later results.
     */
    @UniJSMethod(uiThread = true)
    public void startScanGateway(final UniJSCallback callback) {
        prepareBTService();


        Log.d("ttlock_", "scan start");
        // 开始扫描
        GatewayClient.getDefault().startScanGateway(new ScanGatewayCallback() {
            @Override
            public void onScanGatewaySuccess(ExtendedBluetoothDevice device) {
                Log.d("ttlock_", "onScanLockSuccess");
                if (device != null) {
                    // The return value is ignored, so every sighting is reported to JS; this call
                    // only records the device so that connectGateway can find it by MAC.
                    cacheAndFilterScanDevice(device);
                    JSONObject gatewayInfo = new JSONObject();
                    gatewayInfo.put("gatewayName", device.getName());
                    gatewayInfo.put("gatewayMac", device.getAddress());
                    gatewayInfo.put("RSSI", device.getRssi());
                    gatewayInfo.put("type", device.getGatewayType());

                    if (callback != null) {
                        callback.invokeAndKeepAlive(gatewayInfo);
                    }
                }
            }
            // A scan failure sends only errorCode, with no status, and uses invoke rather than
            // invokeAndKeepAlive.
            @Override
            public void onScanFailed(int errorCode) {
                Log.d("ttlock_", "onScanLockerror");
                JSONObject res = new JSONObject();
                res.put("errorCode", errorCode);
                if (callback != null) {
                    callback.invoke(res);
                }
            }
        });
    }

    /**
     * Stops the scan; devices already cached stay in the map and can still be connected.
     */
    @UniJSMethod(uiThread = true)
    public void stopScanGateway() {
        GatewayClient.getDefault().stopScanGateway();
    }

    @UniJSMethod(uiThread = true)
    public void connectGateway(String gatewayMac, UniJSCallback callback) {
        // Only gateways seen by startScanGateway in this process can be connected; an unknown or
        // empty MAC is reported through the success path with errorCode -1 and status -1.
        ExtendedBluetoothDevice gatewayDevice= mCachedDevice.get(gatewayMac);
        if(TextUtils.isEmpty(gatewayMac) || gatewayDevice == null){
            JSONObject res = new JSONObject();
            res.put("status", -1);
            res.put("errorCode", -1);
            res.put("errorMsg", "没有找到设备");
            this.makeSuccess(callback, res);
            return;
        }
        // On success, the connected device is reported in the same shape as a scan result, with no
        // status key.
        GatewayClient.getDefault().connectGateway(gatewayDevice, new ConnectCallback() {
            @Override
            public void onConnectSuccess(ExtendedBluetoothDevice device) {
                JSONObject res = new JSONObject();
                res.put("gatewayName", device.getName());
                res.put("gatewayMac", device.getAddress());
                res.put("RSSI", device.getRssi());
                res.put("type", device.getGatewayType());
                if (callback != null) {
                    callback.invoke(res);
                }
            }

            @Override
            public void onDisconnected() {
                JSONObject res = new JSONObject();
                res.put("status", -1);
                res.put("errorCode", -1);
                res.put("errorMsg", "连接网关失败");
                // A drop is reported with errorCode -1 and status -1 through the success path.
                makeSuccess(callback, res);
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void disconnectGateway(String gatewayMac) {
        GatewayClient.getDefault().disconnectGateway();
    }

    /**
     * Copies uid, userPwd, ssid, wifiPwd and gatewayName from config into ConfigureGatewayInfo.
     * config must be non-null; a missing uid reads as 0 and missing strings read as null.
     */
    @UniJSMethod(uiThread = true)
    public void initGateway(JSONObject config, final UniJSCallback callback) {
        ConfigureGatewayInfo configureGatewayInfo = new ConfigureGatewayInfo();
        configureGatewayInfo.uid = config.getIntValue("uid");
        configureGatewayInfo.userPwd = config.getString("userPwd");
        configureGatewayInfo.ssid = config.getString("ssid");
        configureGatewayInfo.wifiPwd = config.getString("wifiPwd");
        // The JS key gatewayName is stored in the SDK field plugName.
        configureGatewayInfo.plugName = config.getString("gatewayName");
        GatewayClient.getDefault().initGateway(configureGatewayInfo, new InitGatewayCallback() {
            @Override
            public void onInitGatewaySuccess(DeviceInfo deviceInfo) {
                // DeviceInfo is serialized to a JSON string and parsed back, so JS receives its
                // bean properties as plain keys.
                JSONObject res = JSON.parseObject(JSONObject.toJSONString(deviceInfo));
                if (callback != null) {
                    callback.invoke(res);
                }
            }

            // The gateway error code goes into both status and errorCode, so makeSuccess keeps
            // that code instead of writing 1.
            @Override
            public void onFail(GatewayError error) {
                JSONObject res = new JSONObject();
                res.put("status", error.getErrorCode());
                res.put("errorCode", error.getErrorCode());
                res.put("errorMsg", error.getDescription());
                makeSuccess(callback, res);
            }
        });
    }

    /**
     * Each Wi-Fi batch is sent as an object with a list key and keeps the callback alive; the
     * completion callback sends nothing, and failures use the same shape as initGateway.
     */
    @UniJSMethod(uiThread = true)
    public void scanWiFiByGateway(String gatewayMac, final UniJSCallback callback) {
        GatewayClient.getDefault().scanWiFiByGateway(gatewayMac, new ScanWiFiByGatewayCallback() {
            @Override
            public void onScanWiFiByGatewaySuccess() {
            }

            @Override
            public void onScanWiFiByGateway(List<WiFi> wifiList) {
                // The WiFi list is serialized and parsed back into a JSONArray so each entry
                // reaches JS as a plain object.
                JSONArray list = JSONObject.parseArray(JSONObject.toJSONString(wifiList));
                JSONObject res = new JSONObject();
                res.put("list", list);
                callback.invokeAndKeepAlive(res);
            }

            @Override
            public void onFail(GatewayError error) {
                JSONObject res = new JSONObject();
                res.put("status", error.getErrorCode());
                res.put("errorCode", error.getErrorCode());
                res.put("errorMsg", error.getDescription());
                makeSuccess(callback, res);
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void configIp(JSONObject ipSetting, String gatewayMac, UniJSCallback callback) {
        // The JS object is turned into a JSON string and parsed into IpSetting, which binds its
        // keys to IpSetting properties by name.
        IpSetting parsedIpSetting = JSONObject.parseObject(JSONObject.toJSONString(ipSetting), IpSetting.class);
        GatewayClient.getDefault().configIp(gatewayMac, parsedIpSetting, new ConfigIpCallback() {
            @Override
            public void onConfigIpSuccess() {
                JSONObject res = new JSONObject();
                makeSuccess(callback, res);
            }

            @Override
            public void onFail(GatewayError error) {
                // Same error shape as initGateway: the gateway code goes into both status and
                // errorCode, with the description as errorMsg.
                JSONObject res = new JSONObject();
                res.put("status", error.getErrorCode());
                res.put("errorCode", error.getErrorCode());
                res.put("errorMsg", error.getDescription());
                makeSuccess(callback, res);
            }
        });

    }

}
