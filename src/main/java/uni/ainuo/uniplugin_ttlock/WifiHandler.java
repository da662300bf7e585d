/*
 * Forwards lock Wi-Fi tasks from uni-app JS to TTLockClient: scanning nearby networks, setting the
 * network the lock joins and setting the server address it uses. Each call is asynchronous and
 * replies through the shared module's makeSuccess or makeError.
 */
package uni.ainuo.uniplugin_ttlock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.ConfigServerCallback;
import com.ttlock.bl.sdk.callback.ConfigWifiCallback;
import com.ttlock.bl.sdk.callback.ScanWifiCallback;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.gateway.model.WiFi;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi处理器
 * 负责处理门锁的Wi-Fi扫描与配网操作
 */
public class WifiHandler {
    
    private final TTLockModule module;
    
    public WifiHandler(TTLockModule module) {
        this.module = module;
    }
    
    /**
     * 扫描WiFi网络
     */
    public void scanWifi(String lockData, UniJSCallback callback) {
        TTLockClient.getDefault().scanWifi(lockData,new ScanWifiCallback(){
			@Override
			public void onScanWifi(List<WiFi> wifis, int status) {
			    JSONObject data = new JSONObject();
			    List<JSONObject> wifiList = new ArrayList<>();
			    
			    // Each WiFi bean is converted separately by a fastjson round trip, so the reply
			    // holds plain objects; an empty scan result gives an empty wifiList.
			    for (WiFi wifi : wifis) {
			        wifiList.add(JSON.parseObject(JSONObject.toJSONString(wifi)));
			    }
			    
			    data.put("wifiList", wifiList);
			    // status comes straight from the SDK along with the list and is not interpreted
			    // here.
			    data.put("status", status);
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
    
    /**
     * 配置WiFi
     */
    public void configWifi(String lockData, String SSID, String wifiPassword, UniJSCallback callback) {
        TTLockClient.getDefault().configWifi(lockData,SSID,wifiPassword,new ConfigWifiCallback(){
			@Override
			public void onConfigWifiSuccess() {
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
     * 配置服务器，端口以字符串传入并转为整数
     */
    public void configServer(String ip, String port, String lockData, UniJSCallback callback) {
        // port must be a decimal string: "8080" becomes 8080, while an empty or non-numeric value
        // throws NumberFormatException before the SDK is called, so no callback fires.
        TTLockClient.getDefault().configServer(ip,Integer.parseInt(port),lockData,new ConfigServerCallback(){
			@Override
			public void onConfigServerSuccess() {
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
