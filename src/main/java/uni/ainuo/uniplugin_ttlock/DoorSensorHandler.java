/*
 * Bridges uni-app JS calls to the TTLock SDK for wireless door sensors: pairing a sensor with a
 * lock, removing it, setting its alert time, scanning for sensors and initializing one by address.
 * Each method starts one asynchronous SDK call and answers through the UniJSCallback it was given.
 * Lock-side calls go through TTLockClient with the lockData string, while scan and initialize go
 * through WirelessDoorSensorClient. Scanning keeps running until stopScanDoorSensor is called.
 */
package uni.ainuo.uniplugin_ttlock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.AddDoorSensorCallback;
import com.ttlock.bl.sdk.callback.DeleteDoorSensorCallback;
import com.ttlock.bl.sdk.callback.SetDoorSensorAlertTimeCallback;
import com.ttlock.bl.sdk.device.WirelessDoorSensor;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.wirelessdoorsensor.WirelessDoorSensorClient;
import com.ttlock.bl.sdk.wirelessdoorsensor.callback.InitDoorSensorCallback;
import com.ttlock.bl.sdk.wirelessdoorsensor.callback.ScanWirelessDoorSensorCallback;
import com.ttlock.bl.sdk.wirelessdoorsensor.model.DoorSensorError;
import com.ttlock.bl.sdk.wirelessdoorsensor.model.InitDoorSensorResult;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * 门磁处理器
 * 负责处理所有门磁相关操作
 */
public class DoorSensorHandler {
    
    /**
     * Success replies and lock-error replies are sent through this module, which is shared with
     * the other handlers.
     */
    private final TTLockModule module;
    
    public DoorSensorHandler(TTLockModule module) {
        this.module = module;
    }
    
    /**
     * 添加门锁关联门磁
     */
    public void addDoorSensor(String lockData, String doorSensorData, UniJSCallback callback) {
        TTLockClient.getDefault().addDoorSensor(lockData,doorSensorData,new AddDoorSensorCallback(){
			@Override
			public void onAddSuccess() {
			    JSONObject data = new JSONObject();
			    // An empty object signals success, since the SDK's success callback carries no
			    // data.
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
    
    /**
     * 删除门锁关联门磁
     */
    public void deleteDoorSensor(String lockData, UniJSCallback callback) {
        TTLockClient.getDefault().deleteDoorSensor(lockData,new DeleteDoorSensorCallback(){
			@Override
			public void onDeleteSuccess() {
			    JSONObject data = new JSONObject();
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
    
    /**
     * 扫描门磁
     */
    public void startScanDoorSensor(UniJSCallback callback) {
        WirelessDoorSensorClient.getDefault().startScan(new ScanWirelessDoorSensorCallback(){
			@Override
			public void onScan(WirelessDoorSensor doorSensor) {
			    if (doorSensor != null) {
			        // fastjson serializes the sensor's bean properties to a string and parses that
			        // string back, turning the SDK object into a plain JSONObject that JS can
			        // read.
			        JSONObject data = JSON.parseObject(JSONObject.toJSONString(doorSensor));
			        
			        if (callback != null) {
			            // invokeAndKeepAlive keeps the JS callback usable, so one call to
			            // startScanDoorSensor can deliver one message for each sensor reported.
			            callback.invokeAndKeepAlive(data);
			        }
			    }
			}

			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
    
    /**
     * 停止扫描门磁
     */
    public void stopScanDoorSensor() {
        WirelessDoorSensorClient.getDefault().stopScan();
    }
    
    /**
     * 门磁初始化
     */
    public void initDoorSensor(String address, String keyData, UniJSCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice builds a device handle from the MAC string without scanning; it throws
        // IllegalArgumentException if the string is not a valid colon-separated MAC address.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        WirelessDoorSensor doorSensor = new WirelessDoorSensor(device);
        WirelessDoorSensorClient.getDefault().initialize(doorSensor,keyData,new InitDoorSensorCallback(){
			@Override
			public void onInitSuccess(InitDoorSensorResult result) {
			    JSONObject data = new JSONObject();
			    data.put("batteryLevel", result.getBatteryLevel());
			    // The firmware fields are read from the nested firmware info object of the init
			    // result.
			    data.put("firmwareRevision", result.getFirmwareInfo().getFirmwareRevision());
			    data.put("modelNum", result.getFirmwareInfo().getModelNum());
			    data.put("hardwareRevision", result.getFirmwareInfo().getHardwareRevision());
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(DoorSensorError error) {
			    JSONObject data = new JSONObject();
			    data.put("errorCode", error.getErrorCode());
			    data.put("errorMsg", error.getDescription());
			    module.makeSuccess(callback,data);
			}
		});
    }
    
    /**
     * 设置门磁报警时间
     */
    public void setDoorSensorAlertTime(int protectorTotalTime, String lockData, UniJSCallback callback) {
        // protectorTotalTime is passed unchanged to the SDK; this method does no range check.
        TTLockClient.getDefault().setDoorSensorAlertTime(protectorTotalTime,lockData,new SetDoorSensorAlertTimeCallback(){
			@Override
			public void onSetDoorSensorAlertTimeSuccess() {
			    JSONObject data = new JSONObject();
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
}
