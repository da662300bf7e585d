/*
 * Connects uni-app JS calls to the TTLock SDK's remote operations. Adding, deleting, clearing and
 * changing the validity of remotes on a lock go through TTLockClient; scanning, initializing and
 * reading system info go through RemoteClient. Each method starts one asynchronous SDK call and
 * replies through the UniJSCallback it received, in most cases by way of the shared module's
 * makeSuccess and makeError. Scanning keeps delivering results until stopScan is called.
 */
package uni.ainuo.uniplugin_ttlock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.AddRemoteCallback;
import com.ttlock.bl.sdk.callback.ClearRemoteCallback;
import com.ttlock.bl.sdk.callback.DeleteRemoteCallback;
import com.ttlock.bl.sdk.callback.ModifyRemoteValidityPeriodCallback;
import com.ttlock.bl.sdk.device.Remote;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.ValidityInfo;
import com.ttlock.bl.sdk.remote.api.RemoteClient;
import com.ttlock.bl.sdk.remote.callback.GetRemoteSystemInfoCallback;
import com.ttlock.bl.sdk.remote.callback.InitRemoteCallback;
import com.ttlock.bl.sdk.remote.callback.ScanRemoteCallback;
import com.ttlock.bl.sdk.remote.model.InitRemoteResult;
import com.ttlock.bl.sdk.remote.model.RemoteError;
import com.ttlock.bl.sdk.remote.model.SystemInfo;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * 遥控器处理器
 * 负责处理所有遥控器相关操作
 */
public class RemoteHandler {
    
    private final TTLockModule module;
    
    public RemoteHandler(TTLockModule module) {
        this.module = module;
    }
    
    /**
     * 添加遥控器
     */
    public void addRemote(String lockData, JSONObject validityInfo, String remoteData, UniJSCallback callback) {
        // Validity options from JS become an SDK ValidityInfo via AppUtil before the lock call;
        // remoteData is passed through unchanged.
        ValidityInfo info = AppUtil.options2ValidityInfo(validityInfo);
        TTLockClient.getDefault().addRemote(lockData,info,remoteData,new AddRemoteCallback(){
			@Override
			public void onAddSuccess() {
			    JSONObject data = new JSONObject();
			    // An empty object signals success, since the SDK's success callback gives no data.
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
    
    /**
     * 删除遥控器
     */
    public void deleteRemote(String lockData, String remoteData, UniJSCallback callback) {
        TTLockClient.getDefault().deleteRemote(lockData,remoteData,new DeleteRemoteCallback(){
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
     * 清空遥控器
     */
    public void clearRemote(String lockData, UniJSCallback callback) {
        TTLockClient.getDefault().clearRemote(lockData,new ClearRemoteCallback(){
			@Override
			public void onClearSuccess() {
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
     * 修改遥控器有效期
     */
    public void modifyRemoteValidityPeriod(String lockData, JSONObject validityInfo, String remoteData, UniJSCallback callback) {
        ValidityInfo info = AppUtil.options2ValidityInfo(validityInfo);
        TTLockClient.getDefault().modifyRemoteValidityPeriod(lockData,info,remoteData,new ModifyRemoteValidityPeriodCallback(){
			@Override
			public void onModifySuccess() {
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
     * 扫描遥控器
     */
    public void scanRemote(UniJSCallback callback) {
        RemoteClient.getDefault().startScan(new ScanRemoteCallback(){
			@Override
			public void onScanRemote(Remote remote) {
			    if (remote != null) {
			        // A fastjson round trip turns the Remote bean's readable properties into a
			        // JSONObject for JS.
			        JSONObject data = JSON.parseObject(JSONObject.toJSONString(remote));
			        
			        if (callback != null) {
			            // Kept alive so that each remote reported during the scan reaches the same
			            // JS callback, one message per result.
			            callback.invokeAndKeepAlive(data);
			        }
			    }
			}
		});
    }
    
    /**
     * 停止扫描遥控器
     */
    public void stopScan() {
        RemoteClient.getDefault().stopScan();
    }
    
    /**
     * 遥控器初始化
     */
    public void initializeRemote(String address, String keyData, UniJSCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The address string becomes a BluetoothDevice without a scan; an invalid MAC makes
        // getRemoteDevice throw IllegalArgumentException before any SDK call is made.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        Remote remote = new Remote(device);
        RemoteClient.getDefault().initialize(remote,keyData,new InitRemoteCallback(){
			@Override
			public void onInitSuccess(InitRemoteResult result) {
			    // The whole init result is serialized as it is, so its keys follow the SDK
			    // object's getters rather than a fixed set chosen here.
			    JSONObject data = JSON.parseObject(JSONObject.toJSONString(result));
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(RemoteError error) {
			    JSONObject data = new JSONObject();
			    data.put("errorCode", error.getErrorCode());
			    module.makeSuccess(callback,data);
			}
		});
    }
    
    /**
     * 获取遥控器系统信息
     */
    public void getRemoteSystemInfo(String lockData, UniJSCallback callback) {
        RemoteClient.getDefault().getRemoteSystemInfo(lockData,new GetRemoteSystemInfoCallback(){
			@Override
			public void onGetRemoteSystemInfoSuccess(SystemInfo systemInfo) {
			    // The SystemInfo bean reaches JS after the same fastjson round trip, so its fields
			    // keep the SDK's property names.
			    JSONObject data = JSON.parseObject(JSONObject.toJSONString(systemInfo));
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(RemoteError error) {
			    JSONObject data = new JSONObject();
			    data.put("errorCode", error.getErrorCode());
			    module.makeSuccess(callback,data);
			}
		});
    }
}
