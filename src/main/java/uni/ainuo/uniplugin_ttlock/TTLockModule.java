/*
 * Exposes a TTLock Bluetooth door-lock SDK to the uni-app JavaScript side. Each annotated method
 * passes its arguments to the shared TTLockClient and turns the SDK's asynchronous success or
 * failure callback into a JSON reply on the caller's UniJSCallback. Replies go through
 * makeSuccess, which adds status 1 unless one is present, or makeError, which sends errorCode and
 * errorMsg. A static device cache, filled by startScanLock, lets initLock find a lock by MAC, so a
 * scan must report a lock before it can be initialised. Card and fingerprint enrolment report
 * progress as global events instead.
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
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.AddFingerprintCallback;
import com.ttlock.bl.sdk.callback.AddICCardCallback;
import com.ttlock.bl.sdk.callback.ClearAllFingerprintCallback;
import com.ttlock.bl.sdk.callback.ClearAllICCardCallback;
import com.ttlock.bl.sdk.callback.ClearPassageModeCallback;
import com.ttlock.bl.sdk.callback.ConfigIpCallback;
import com.ttlock.bl.sdk.callback.ConnectLockCallback;
import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.callback.CreateCustomPasscodeCallback;
import com.ttlock.bl.sdk.callback.DeleteFingerprintCallback;
import com.ttlock.bl.sdk.callback.DeleteICCardCallback;
import com.ttlock.bl.sdk.callback.DeletePassageModeCallback;
import com.ttlock.bl.sdk.callback.DeletePasscodeCallback;
import com.ttlock.bl.sdk.callback.GetAllValidFingerprintCallback;
import com.ttlock.bl.sdk.callback.GetAllValidICCardCallback;
import com.ttlock.bl.sdk.callback.GetAllValidPasscodeCallback;
import com.ttlock.bl.sdk.callback.GetAutoLockingPeriodCallback;
import com.ttlock.bl.sdk.callback.GetBatteryLevelCallback;
import com.ttlock.bl.sdk.callback.GetLockConfigCallback;
import com.ttlock.bl.sdk.callback.GetLockMuteModeStateCallback;
import com.ttlock.bl.sdk.callback.GetLockSoundWithSoundVolumeCallback;
import com.ttlock.bl.sdk.callback.GetLockStatusCallback;
import com.ttlock.bl.sdk.callback.GetLockTimeCallback;
import com.ttlock.bl.sdk.callback.GetOperationLogCallback;
import com.ttlock.bl.sdk.callback.GetPassageModeCallback;
import com.ttlock.bl.sdk.callback.GetRemoteUnlockStateCallback;
import com.ttlock.bl.sdk.callback.GetWifiInfoCallback;
import com.ttlock.bl.sdk.callback.InitLockCallback;
import com.ttlock.bl.sdk.callback.ModifyAdminPasscodeCallback;
import com.ttlock.bl.sdk.callback.ModifyFingerprintPeriodCallback;
import com.ttlock.bl.sdk.callback.ModifyICCardPeriodCallback;
import com.ttlock.bl.sdk.callback.ModifyPasscodeCallback;
import com.ttlock.bl.sdk.callback.ResetKeyCallback;
import com.ttlock.bl.sdk.callback.ResetLockCallback;
import com.ttlock.bl.sdk.callback.ResetPasscodeCallback;
import com.ttlock.bl.sdk.callback.ScanLockCallback;
import com.ttlock.bl.sdk.callback.ScanWifiCallback;
import com.ttlock.bl.sdk.callback.SetAutoLockingPeriodCallback;
import com.ttlock.bl.sdk.callback.SetHotelCardSectorCallback;
import com.ttlock.bl.sdk.callback.SetHotelDataCallback;
import com.ttlock.bl.sdk.callback.SetLockConfigCallback;
import com.ttlock.bl.sdk.callback.SetLockMuteModeCallback;
import com.ttlock.bl.sdk.callback.SetLockSoundWithSoundVolumeCallback;
import com.ttlock.bl.sdk.callback.SetLockTimeCallback;
import com.ttlock.bl.sdk.callback.SetPassageModeCallback;
import com.ttlock.bl.sdk.callback.SetRemoteUnlockSwitchCallback;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.HotelData;
import com.ttlock.bl.sdk.entity.IpSetting;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.PassageModeConfig;
import com.ttlock.bl.sdk.entity.PassageModeType;
import com.ttlock.bl.sdk.entity.SoundVolume;
import com.ttlock.bl.sdk.entity.TTLockConfigType;
import com.ttlock.bl.sdk.entity.WifiLockInfo;
import com.ttlock.bl.sdk.gateway.model.WiFi;
import com.ttlock.bl.sdk.util.FeatureValueUtil;

import io.dcloud.common.adapter.util.PermissionUtil;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTLockModule extends UniModule {
  String TAG = "TTLockModule";
  /**
   * Static, so every instance of the module shares one map from MAC address to the latest scanned
   * device. startScanLock empties it and initLock reads it, so only locks reported since the
   * latest scan began can be initialised.
   */
  private static HashMap<String, ExtendedBluetoothDevice> mCachedDevice = new HashMap<>();
  /**
   * Holds the permissions granted during the current requestBleEnable request. The method clears
   * it before each request, so grants from an earlier call do not count toward the next one.
   */
  private List<String> permissions = new ArrayList<>();
  /**
   * One handler per module instance, built with a reference to this module. configWifi and
   * configServer both delegate to it.
   */
  private final WifiHandler wifiHandler = new WifiHandler(this);

  /**
   * 返回错误
   * @param callback
   * @param error
   */
  public void makeError(UniJSCallback callback, LockError error) {
    // The error reply has errorCode and errorMsg but, unlike makeSuccess, no status key, so status
    // is absent on every SDK failure. The code is logged before the null check, so a failure
    // leaves a log line even when no callback was given.
    JSONObject data = new JSONObject();
    data.put("errorCode", error.getErrorCode());
    data.put("errorMsg", error.getErrorMsg());
    Log.d("ttlock_", error.getErrorCode() + "_" + error.getErrorMsg());
    if (callback != null) {
      callback.invoke(data);
    }
  }

  /**
   * 返回数据
   * @param callback
   * @param data
   */
  public void makeSuccess(UniJSCallback callback, JSONObject data) {
    // When a callback is present, data must not be null, because its status key is read first.
    if (callback != null) {
      // Status is added only when the key is missing, so a status the caller set survives.
      // initLock's not-found reply keeps -1, and getLockStatus keeps the lock's int even when it
      // is 0. Mute-mode replies keep a boolean, even false, because only null is replaced.
      if (data.get("status") == null) {
        data.put("status", 1);
      }
      callback.invoke(data);
    }

  }

  /**
   * android toast提示
   * @param msg
   */
  public void makeToast(String msg) {
    // Uses the uni-app instance context with a long duration. Toast.makeText needs a thread with a
    // Looper, such as the UI thread.
    Toast.makeText(mUniSDKInstance.getContext(), msg, Toast.LENGTH_LONG).show();
  }

  /**
   * TTLock 设备扫描过滤
   * @param device
   * @return
   */
  private ExtendedBluetoothDevice cacheAndFilterScanDevice(ExtendedBluetoothDevice device) {
    // The MAC address is the cache key, so one entry per lock is kept however often the scan
    // reports it.
    String lockMac = device.getAddress();

    // 只返回一次临时设备
    if (mCachedDevice.isEmpty()) {
      mCachedDevice.put(lockMac, device);
    } else { // 重复的临时设备去掉
      ExtendedBluetoothDevice cacheDevice = mCachedDevice.get(lockMac);//本地缓存的设备
      if (cacheDevice == null) {
        mCachedDevice.put(lockMac, device);
      } else {
        // Setting mode is what startScanLock reports as not initialised, so only a change between
        // initialised and uninitialised counts as a new device.
        if (device.isSettingMode() == cacheDevice.isSettingMode()) {
          device = null;
        } else { // 已初始化的设备，和未初始化的设备，同时存在，只返回一种
          mCachedDevice.remove(lockMac);
          mCachedDevice.put(lockMac, device);
        }
      }
    }
    return device;
  }

  /**
   * 判断蓝牙是否启用
   * @return boolean
   */
  @UniJSMethod(uiThread = false)
  public boolean isBLEEnabled() {
    // Runs synchronously (uiThread false), so the boolean goes straight back to JS. It only
    // reports whether Bluetooth is on and asks for no permission.
    return TTLockClient.getDefault().isBLEEnabled(mUniSDKInstance.getContext());
  }

  /**
   * 请求开启蓝牙
   */
  @UniJSMethod(uiThread = true)
  public void requestBleEnable() {
    // Android 12 and later need the BLUETOOTH_CONNECT and BLUETOOTH_SCAN runtime permissions for
    // BLE, while earlier versions need location permissions to scan. Either way the array holds
    // two names, which the grant count below relies on.
    String[] requiredPermissions = AppUtil.isAndroid12OrOver() ? (new String[] {
      Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}) : new String[] {
      Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    // Clearing first starts the count at zero for this request. Without it, grants from an earlier
    // call would reach the count of 2 too soon.
    permissions.clear();
    // The context is cast to Activity, so the module must run inside an Activity. 1002 is the
    // request code passed with the system permission request.
    PermissionUtil.requestSystemPermissions((Activity) mUniSDKInstance.getContext(), requiredPermissions,
      1002, new PermissionUtil.Request() {
      // Called once per granted permission. Bluetooth enabling is requested only when both names
      // in the array have been granted, that is, when the list reaches size 2.
      @Override
      public void onGranted(String permission) {
        permissions.add(permission);
        if (permissions.size() == 2) {
          TTLockClient.getDefault().requestBleEnable((Activity) mUniSDKInstance.getContext());
        }
      }

      // Each denied permission shows a short toast. The list can then never reach 2, so no enable
      // request is made for this call.
      @Override
      public void onDenied(String permission) {
        Toast.makeText(mUniSDKInstance.getContext(), "权限未完全开启，程序将无法正常工作",
          Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * 初始化蓝牙服务
   */
  @UniJSMethod(uiThread = false)
  public void prepareBTService() {
    // startScanLock calls this itself before every scan.
    Log.d("ttlock_", "prepareBTService");
    TTLockClient.getDefault().prepareBTService(mUniSDKInstance.getContext());
  }

  /**
   * 停止蓝牙服务
   */
  @UniJSMethod(uiThread = false)
  public void stopBTService() {
    // Releases the SDK Bluetooth service that prepareBTService started.
    TTLockClient.getDefault().stopBTService();
  }

  /**
   * 开始扫描蓝牙门锁
   * @param uniJSCallback 可以多次返回数据
   */
  @UniJSMethod(uiThread = true)
  public void startScanLock(final UniJSCallback uniJSCallback) {
    // The service is prepared on every scan start, so JS can call startScanLock without calling
    // prepareBTService first.
    prepareBTService();
    Log.d("ttlock_", "startScanLock");
    // Each scan reports every device in range once, so the devices of earlier scans are dropped.
    mCachedDevice.clear();

    TTLockClient.getDefault().startScanLock(new ScanLockCallback() {
      @Override
      public void onScanLockSuccess(ExtendedBluetoothDevice extendedBluetoothDevice) {
        Log.d("ttlock_", "onScanLockSuccess");
        // Null reports are dropped before they reach the cache, where getAddress would be called
        // on them.
        if (extendedBluetoothDevice == null) return;

        // Each scanned device goes through the cache so that initLock can find it later by its
        // MAC. A repeat report of the same state comes back null and is not sent again.
        extendedBluetoothDevice = cacheAndFilterScanDevice(extendedBluetoothDevice);
        if (extendedBluetoothDevice == null) return;
        // Each lock that passes the filter becomes one JSON object. isInited is the inverse of
        // setting mode, so a lock still in setting mode reports isInited false and is a candidate
        // for initLock.
        JSONObject data = new JSONObject();

        data.put("lockName", extendedBluetoothDevice.getName());// 设备名称
        data.put("lockMac", extendedBluetoothDevice.getAddress());// 设备mac地址
        data.put("isInited", !extendedBluetoothDevice.isSettingMode()); // 是否初始化
        data.put("isKeyboardActivated", extendedBluetoothDevice.isTouch()); // 是否激活按键
        data.put("electricQuantity", extendedBluetoothDevice.getBatteryCapacity()); // 电量
        data.put("lockVersion", extendedBluetoothDevice.getLockVersionJson()); // 特征值
        data.put("rssi", extendedBluetoothDevice.getRssi()); // 信号强度
        data.put("lockSwitchState", extendedBluetoothDevice.getParkStatus()); // 门锁开关，暗锁状态

        if (uniJSCallback != null) {
          // The callback is kept alive because the scan reports one device per invocation until
          // stopScanLock is called.
          uniJSCallback.invokeAndKeepAlive(data);
        }
      }

      @Override
      public void onFail(LockError error) {
        // A scan failure is logged and sent through makeError with a plain invoke, after any
        // device reports already sent.
        Log.d("ttlock", error.getErrorMsg());
        makeError(uniJSCallback, error);
      }
    });
  }

  /**
   * UNIAPP端停止扫描蓝牙门锁
   */
  @UniJSMethod(uiThread = true)
  public void stopScanLock() {
    // Ends the scan that startScanLock began. The cache keeps its devices until the next
    // startScanLock, so initLock can still find them after the scan stops.
    TTLockClient.getDefault().stopScanLock();
  }

  /**
   * 初始化门锁
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void initLock(String lockMac, UniJSCallback uniJSCallback) {
    // The lookup runs before the MAC is checked. HashMap accepts a null key, so a null lockMac
    // just finds no device and falls through to the not-found reply.
    ExtendedBluetoothDevice extendedBluetoothDevice = mCachedDevice.get(lockMac);
    Log.d("ttlock", lockMac);
    if (!TextUtils.isEmpty(lockMac) && extendedBluetoothDevice != null) {
      Log.d("ttlock", "初始化");
      // The SDK receives the cached ExtendedBluetoothDevice rather than a MAC, which is why the
      // lock must have come through startScanLock first.
      TTLockClient.getDefault().initLock(extendedBluetoothDevice, new InitLockCallback() {

        @Override
        public void onInitLockSuccess(String lockData) {
          Log.d("ttlock", "onInitLockSuccess");
          JSONObject data = new JSONObject();
          data.put("lockData", lockData); // 初始化成功返回
          makeSuccess(uniJSCallback, data);
        }

        @Override
        public void onFail(LockError lockError) {
          makeError(uniJSCallback, lockError);
        }
      });
    } else {
      // The not-found reply goes out through makeSuccess with errorCode -1 and status -1, so
      // makeSuccess does not mark it as a success.
      JSONObject json = new JSONObject();
      json.put("status", -1);
      json.put("errorCode", -1);
      json.put("errorMsg", "没有找到设备初始化失败");
      makeSuccess(uniJSCallback, json);
    }
  }

  /**
   * 恢复管理员
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void resetEkey(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // A successful reset returns a new lockData string, which the caller uses for later calls in
    // place of the one passed in.
    TTLockClient.getDefault().resetEkey(lockData, lockMac, new ResetKeyCallback() {
      @Override
      public void onResetKeySuccess(String lockData) {
        JSONObject data = new JSONObject();
        data.put("lockData", lockData);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 重置门锁回调
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void resetLock(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // The SDK callback has no value, so success sends only status 1.
    TTLockClient.getDefault().resetLock(lockData, lockMac, new ResetLockCallback() {
      @Override
      public void onResetLockSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取门锁状态
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getLockStatus(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getLockStatus(lockData, lockMac, new GetLockStatusCallback() {
      @Override
      public void onGetLockStatusSuccess(int status) {
        JSONObject data = new JSONObject();
        data.put("status", status);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onGetDoorSensorStatusSuccess(int i) {

      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }

    });
  }

  /**
   * 获取门锁静音模式状态
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getMuteModeState(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getMuteModeState(lockData, lockMac, new GetLockMuteModeStateCallback() {
      @Override
      public void onGetMuteModeStateSuccess(boolean isMute) {
        JSONObject data = new JSONObject();
        data.put("status", isMute);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 设置门锁静音
   * @param mute
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void setMuteMode(boolean mute, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().setMuteMode(mute, lockData, lockMac, new SetLockMuteModeCallback() {
      @Override
      public void onSetMuteModeSuccess(boolean isMute) {
        JSONObject data = new JSONObject();
        data.put("status", isMute);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 锁定或者打开
   * @param action
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void controlLock(int action, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // action goes to the SDK unchanged. The ControlLockResult is not read, and the reply is status
    // 1 alone.
    TTLockClient.getDefault().controlLock(action, lockData, lockMac, new ControlLockCallback() {
      @Override
      public void onControlLockSuccess(ControlLockResult controlLockResult) {
        JSONObject data = new JSONObject();
        data.put("status", 1);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 设置门锁时间
   * @param timestamp
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void setLockTime(double timestamp, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // JS numbers arrive as double, so the timestamp is cast to long, which drops any fraction. For
    // example, 1700000000123.9 becomes 1700000000123.
    TTLockClient.getDefault().setLockTime((long)timestamp, lockData, lockMac, new SetLockTimeCallback() {
      @Override
      public void onSetTimeSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取门锁时间
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getLockTime(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getLockTime(lockData, lockMac, new GetLockTimeCallback() {
      @Override
      public void onGetLockTimeSuccess(long lockTimestamp) {
        // The lock's clock comes back as a long under "lockTimestamp".
        JSONObject data = new JSONObject();
        data.put("lockTimestamp", lockTimestamp);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取锁电量
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getBatteryLevel(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getBatteryLevel(lockData, lockMac, new GetBatteryLevelCallback() {
      @Override
      public void onGetBatteryLevelSuccess(int electricQuantity) {
        // The battery value goes under "level", while scan results report it as electricQuantity.
        JSONObject data = new JSONObject();
        data.put("level", electricQuantity);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 添加ic卡
   * @param startDate
   * @param endDate
   * @param lockData
   * @param lockMac
   */
  @UniJSMethod(uiThread = true)
  public void addICCard(long startDate, long endDate, String lockData, String lockMac) {
    // There is no JS callback. Results go out as "lock_add_card" global events, so JS must listen
    // for that event before calling. Status 0 means the lock is waiting for a card, and status 1
    // carries cardNum.
    TTLockClient.getDefault().addICCard(startDate, endDate, lockData, lockMac, new AddICCardCallback() {
      @Override
      public void onEnterAddMode() {
        // 通知开始输入
        Map<String, Object> json = new HashMap<>();
        json.put("status", 0);
        mUniSDKInstance.fireGlobalEventCallback("lock_add_card", json);
      }

      @Override
      public void onAddICCardSuccess(long cardNum) {
        // 通知添加成功
        Map<String, Object> json = new HashMap<>();
        json.put("status", 1);
        json.put("cardNum", cardNum);
        mUniSDKInstance.fireGlobalEventCallback("lock_add_card", json);
      }

      @Override
      public void onFail(LockError lockError) {
        // 通知添加失败
        Map<String, Object> json = new HashMap<>();
        // Failure sends only status -1. The LockError code and message are not passed on, unlike
        // makeError.
        json.put("status", -1);
        mUniSDKInstance.fireGlobalEventCallback("lock_add_card", json);
      }
    });
  }

  /**
   * 修改ic卡有效期
   * @param startDate
   * @param endDate
   * @param lockData
   * @param lockMac
   * @param cardNum
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void modifyICCardValidityPeriod(long startDate, long endDate, String lockData, String lockMac, String cardNum, final UniJSCallback uniJSCallback) {
    // cardNum arrives as a string, while onAddICCardSuccess reports it as a long, so JS sends the
    // number back as text.
    TTLockClient.getDefault().modifyICCardValidityPeriod(startDate, endDate, lockData, lockMac, cardNum, new ModifyICCardPeriodCallback() {
      @Override
      public void onModifyICCardPeriodSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 删除ic卡
   * @param lockData
   * @param lockMac
   * @param cardNum
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void deleteICCard(String lockData, String lockMac, String cardNum, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().deleteICCard(lockData, lockMac, cardNum, new DeleteICCardCallback() {
      @Override
      public void onDeleteICCardSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 清空ic卡
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void clearAllICCard(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // Success carries only status 1.
    TTLockClient.getDefault().clearAllICCard(lockData, lockMac, new ClearAllICCardCallback() {
      @Override
      public void onClearAllICCardSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取所有的卡
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getAllValidICCards(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getAllValidICCards(lockData, lockMac, new GetAllValidICCardCallback() {
      @Override
      public void onGetAllValidICCardSuccess(String cardDataStr) {
        // The SDK's card list string is passed through unparsed under "cardDataStr".
        JSONObject data = new JSONObject();
        data.put("cardDataStr", cardDataStr);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 添加指纹
   * @param startDate
   * @param endDate
   * @param lockData
   * @param lockMac
   */
  @UniJSMethod(uiThread = true)
  public void addFingerprint(long startDate, long endDate, String lockData, String lockMac) {
    // A one-element array lets the anonymous callback store totalCount, since a captured local
    // must be effectively final. Later events read it back, so every progress event carries the
    // total.
    final int[] total = {0};
    TTLockClient.getDefault().addFingerprint(startDate, endDate, lockData, lockMac, new AddFingerprintCallback() {
      @Override
      public void onEnterAddMode(int totalCount) {
        // 通知开始输入
        Map<String, Object> json = new HashMap<>();
        json.put("status", 0);
        json.put("total", totalCount);
        total[0] = totalCount;
        mUniSDKInstance.fireGlobalEventCallback("lock_add_fingerprint", json);
      }

      @Override
      public void onCollectFingerprint(int currentCount) {
        // 通知当前已输入次数
        Map<String, Object> json = new HashMap<>();
        json.put("status", 0);
        json.put("total", total[0]);
        json.put("currentCount", currentCount);
        mUniSDKInstance.fireGlobalEventCallback("lock_add_fingerprint", json);
      }

      @Override
      public void onAddFingerpintFinished(long fingerprintNum) {
        // 通知添加成功
        Map<String, Object> json = new HashMap<>();
        json.put("status", 1);
        json.put("total", total[0]);
        json.put("fingerprintNum", fingerprintNum);
        mUniSDKInstance.fireGlobalEventCallback("lock_add_fingerprint", json);
      }

      @Override
      public void onFail(LockError lockError) {
        // 通知添加失败
        Map<String, Object> json = new HashMap<>();
        // As with cards, failure sends only status -1, with neither total nor error details.
        json.put("status", -1);
        mUniSDKInstance.fireGlobalEventCallback("lock_add_fingerprint", json);
      }
    });
  }

  /**
   * 删除指纹
   * @param lockData
   * @param lockMac
   * @param fingerprintNum
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void deleteFingerprint(String lockData, String lockMac, String fingerprintNum, final UniJSCallback uniJSCallback) {
    // fingerprintNum is a string here, while the finish event of addFingerprint reports it as a
    // long.
    TTLockClient.getDefault().deleteFingerprint(lockData, lockMac, fingerprintNum, new DeleteFingerprintCallback() {
      @Override
      public void onDeleteFingerprintSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 清空指纹
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void clearAllFingerprints(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // Success carries only status 1.
    TTLockClient.getDefault().clearAllFingerprints(lockData, lockMac, new ClearAllFingerprintCallback() {
      @Override
      public void onClearAllFingerprintSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 修改指纹有效期
   * @param startDate
   * @param endDate
   * @param lockData
   * @param lockMac
   * @param fingerprintNum
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void modifyFingerprintValidityPeriod(long startDate, long endDate, String lockData, String lockMac, String fingerprintNum, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().modifyFingerprintValidityPeriod(startDate, endDate, lockData, lockMac, fingerprintNum, new ModifyFingerprintPeriodCallback() {
      @Override
      public void onModifyPeriodSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取所有指纹
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getAllValidFingerprints(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getAllValidFingerprints(lockData, lockMac, new GetAllValidFingerprintCallback() {
      @Override
      public void onGetAllFingerprintsSuccess(String fingerprintStr) {
        JSONObject data = new JSONObject();
        // The fingerprint list string is sent under the key "passcode", so JS reads that key for
        // this call.
        data.put("passcode", fingerprintStr);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 添加密码
   * @param passcode
   * @param startDate
   * @param endDate
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void createCustomPasscode(String passcode, long startDate, long endDate, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().createCustomPasscode(passcode, startDate, endDate, lockData, lockMac, new CreateCustomPasscodeCallback() {
      @Override
      public void onCreateCustomPasscodeSuccess(String passcode) {
        // The reply carries the passcode that the SDK reports back.
        JSONObject data = new JSONObject();
        data.put("passcode", passcode);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 修改密码
   * @param originalPasscode
   * @param newPasscode
   * @param startDate
   * @param endDate
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void modifyPasscode(String originalPasscode, String newPasscode, long startDate, long endDate, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().modifyPasscode(originalPasscode, newPasscode, startDate, endDate, lockData, lockMac, new ModifyPasscodeCallback() {
      @Override
      public void onModifyPasscodeSuccess() {
        JSONObject data = new JSONObject();
        // The SDK callback has no argument, so the reply echoes newPasscode from the call itself.
        // The anonymous class can read it because the parameter is never reassigned.
        data.put("passcode", newPasscode);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 删除密码
   * @param passcode
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void deletePasscode(String passcode, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // The passcode to remove is named by its value, with no separate id.
    TTLockClient.getDefault().deletePasscode(passcode, lockData, lockMac, new DeletePasscodeCallback() {
      @Override
      public void onDeletePasscodeSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 重置密码
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void resetPasscode(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().resetPasscode(lockData, lockMac, new ResetPasscodeCallback() {
      @Override
      public void onResetPasscodeSuccess(String lockData) {
        JSONObject data = new JSONObject();
        // Like resetEkey, success returns a fresh lockData that later calls need.
        data.put("lockData", lockData);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取所有密码
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getAllValidPasscodes(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getAllValidPasscodes(lockData, lockMac, new GetAllValidPasscodeCallback() {
      @Override
      public void onGetAllValidPasscodeSuccess(String passcodeStr) {
        JSONObject data = new JSONObject();
        // The passcode list string is passed through unparsed under "passcodes".
        data.put("passcodes", passcodeStr);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 修改管理员密码
   * @param lockData
   * @param adminPasscode
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void modifyAdminPasscode(String lockData, String adminPasscode, String lockMac, final UniJSCallback uniJSCallback) {
    // Here lockData comes before adminPasscode and lockMac comes last, an order that differs from
    // most methods of this module. The reply carries the passcode the SDK reports.
    TTLockClient.getDefault().modifyAdminPasscode(lockData, adminPasscode, lockMac, new ModifyAdminPasscodeCallback() {
      @Override
      public void onModifyAdminPasscodeSuccess(String passcode) {
        JSONObject data = new JSONObject();
        data.put("passcode", passcode);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取操作日志
   * @param type
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getOperationLog(int type, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // Any type other than 0 becomes 1, for example 5 becomes 1, so only two log modes ever reach
    // the SDK.
    TTLockClient.getDefault().getOperationLog(type == 0 ? 0 : 1, lockData, lockMac, new GetOperationLogCallback() {
      @Override
      public void onGetLogSuccess(String log) {
        // The raw log string is invoked directly, not through makeSuccess, so this reply is a
        // string with no status key.
        uniJSCallback.invoke(log);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 连接门锁
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void connectLock(String lockMac, final UniJSCallback uniJSCallback) {
    // Connects by MAC alone, without lockData or a scanned device.
    TTLockClient.getDefault().connectLock(lockMac, new ConnectLockCallback() {
      @Override
      public void onConnectSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        Log.d("connectLock", lockError.getErrorMsg());
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 断开连接
   */
  @UniJSMethod(uiThread = true)
  public void disconnect() {
    // Drops the current Bluetooth connection, with no callback and no return value.
    TTLockClient.getDefault().disconnect();
  }

  /**
   * 设置酒店数据
   * @param data
   * @param lockData
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void setHotelData(JSONObject data, String lockData, final UniJSCallback uniJSCallback) {
    HotelData hotelData = new HotelData();
    // getIntValue turns a missing buildNumber or floorNumber into 0. The JS key is "buildNumber"
    // although the setter is setBuildingNumber.
    hotelData.setBuildingNumber(data.getIntValue("buildNumber"));
    hotelData.setFloorNumber(data.getIntValue("floorNumber"));
    hotelData.setHotelInfo(data.getString("hotelInfo"));
    // Only lockData is passed here, with no MAC.
    TTLockClient.getDefault().setHotelData(hotelData, lockData, new SetHotelDataCallback() {
      @Override
      public void onSetHotelDataSuccess() {
        // Inside the callback this reply object shadows the data parameter, which is not used
        // there.
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 设置酒店卡识别区
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void setHotelCardSector(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().setHotelCardSector(lockData, lockMac, new SetHotelCardSectorCallback() {
      @Override
      public void onSetHotelCardSectorSuccess() {
        JSONObject data = new JSONObject();
        // Success carries only status 1.
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 设置自动锁定周期时间
   * @param seconds
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void setAutomaticLockingPeriod(int seconds, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // seconds go to the lock as given. getAutomaticLockingPeriod reports the minimum and maximum
    // the lock accepts, which a caller can check first.
    TTLockClient.getDefault().setAutomaticLockingPeriod(seconds, lockData, lockMac, new SetAutoLockingPeriodCallback() {
      @Override
      public void onSetAutoLockingPeriodSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取门锁自动锁定时间设置
   * @param lockData
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getAutomaticLockingPeriod(String lockData, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getAutomaticLockingPeriod(lockData, new GetAutoLockingPeriodCallback() {
      @Override
      public void onGetAutoLockingPeriodSuccess(int currentTime, int minTime, int maxTime) {
        JSONObject data = new JSONObject();
        // All three values come back in one reply. For example, currentTime 5, minTime 5 and
        // maxTime 900 tell the caller that a new period must lie from 5 to 900.
        data.put("currentTime", currentTime);
        data.put("minTime", minTime);
        data.put("maxTime", maxTime);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 设置门锁是否允许远程开锁
   * @param isOn
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void setRemoteUnlockSwitchState(boolean isOn, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().setRemoteUnlockSwitchState(isOn, lockData, lockMac, new SetRemoteUnlockSwitchCallback() {
      @Override
      public void onSetRemoteUnlockSwitchSuccess(String s) {
        JSONObject data = new JSONObject();
        // The string the SDK returns on success goes under "data" unchanged.
        data.put("data", s);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取门锁远程开锁开关状态
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getRemoteUnlockSwitchState(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getRemoteUnlockSwitchState(lockData, lockMac, new GetRemoteUnlockStateCallback() {
      @Override
      public void onGetRemoteUnlockSwitchStateSuccess(boolean state) {
        JSONObject data = new JSONObject();
        // The switch state goes under "state" as a boolean.
        data.put("state", state);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取门锁穿梭模式
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getPassageMode(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getPassageMode(lockData, lockMac, new GetPassageModeCallback() {

      @Override
      public void onGetPassageModeSuccess(String data) {
        JSONObject json = new JSONObject();
        // The passage-mode string goes under "mode" unparsed.
        json.put("mode", data);
        makeSuccess(uniJSCallback, json);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 设置门锁为穿梭模式
   * @param data
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void setPassageMode(JSONObject data, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    PassageModeConfig passageModeConfig = new PassageModeConfig();
    // getIntValue yields 0 for a missing modeType, so any value but 1, a missing one included,
    // selects Monthly. month is set only in the monthly case and only when the key is present.
    int type =  data.getIntValue("modeType");
    JSONArray repeatWeekOrDays = data.getJSONArray("repeatWeekOrDays");
    if (type == 1) {
      passageModeConfig.setModeType(PassageModeType.Weekly);
    } else {
      passageModeConfig.setModeType(PassageModeType.Monthly);
      if (data.get("month") != null) {
        passageModeConfig.setMonth(data.getIntValue("month"));
      }
    }
    // The JSONArray is turned back into text because the config takes the repeat days as a JSON
    // string, for example [1,3,5].
    passageModeConfig.setRepeatWeekOrDays(JSONObject.toJSONString(repeatWeekOrDays));
    // startDate and endDate are read as ints and become 0 when missing.
    passageModeConfig.setStartDate(data.getIntValue("startDate"));
    passageModeConfig.setEndDate(data.getIntValue("endDate"));

    TTLockClient.getDefault().setPassageMode(passageModeConfig, lockData, lockMac, new SetPassageModeCallback() {
      @Override
      public void onSetPassageModeSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 删除门锁穿梭模式设置
   * @param data
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void deletePassageMode(JSONObject data, String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // Builds the config by the same rules as setPassageMode, so JS can send the same object it
    // used to set a mode in order to delete that mode.
    PassageModeConfig passageModeConfig = new PassageModeConfig();
    int type =  data.getIntValue("modeType");
    JSONArray repeatWeekOrDays = data.getJSONArray("repeatWeekOrDays");
    if (type == 1) {
      passageModeConfig.setModeType(PassageModeType.Weekly);
    } else {
      passageModeConfig.setModeType(PassageModeType.Monthly);
      if (data.get("month") != null) {
        passageModeConfig.setMonth(data.getIntValue("month"));
      }
    }
    passageModeConfig.setRepeatWeekOrDays(JSONObject.toJSONString(repeatWeekOrDays));
    passageModeConfig.setStartDate(data.getIntValue("startDate"));
    passageModeConfig.setEndDate(data.getIntValue("endDate"));

    TTLockClient.getDefault().deletePassageMode(passageModeConfig, lockData, lockMac, new DeletePassageModeCallback() {
      @Override
      public void onDeletePassageModeSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 清除门锁穿梭模式设置
   * @param lockData
   * @param lockMac
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void clearPassageMode(String lockData, String lockMac, final UniJSCallback uniJSCallback) {
    // Removes the lock's passage-mode settings in one call, with no config, unlike
    // deletePassageMode.
    TTLockClient.getDefault().clearPassageMode(lockData, lockMac, new ClearPassageModeCallback() {
      @Override
      public void onClearPassageModeSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 扫瞄wif连接
   * @param lockData
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void scanWifi(String lockData, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().scanWifi(lockData, new ScanWifiCallback() {
      @Override
      public void onScanWifi(List<WiFi> list, int status) {
        // Serialising and parsing the WiFi list turns the SDK objects into plain JSON for the
        // bridge.
        JSONArray json = JSONObject.parseArray(JSONObject.toJSONString(list));
        JSONObject data = new JSONObject();
        data.put("list", json);
        data.put("isFinished", status);
        // Kept alive because the SDK can call this more than once. Its status int is forwarded as
        // isFinished.
        uniJSCallback.invokeAndKeepAlive(data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 配置wif
   * @param lockData
   * @param ssid
   * @param pwd
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void configWifi(String lockData, String ssid, String pwd, final UniJSCallback uniJSCallback) {
    // Delegates to wifiHandler with the arguments in the same order.
    wifiHandler.configWifi(lockData, ssid, pwd, uniJSCallback);
  }

  /**
   * 配置服务ip
   * @param lockData
   * @param port
   * @param ip
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void configServer(String lockData, String port, String ip, final UniJSCallback uniJSCallback) {
    // The handler passes ip, port and lockData in the order that the SDK takes them. A port that is
    // not numeric throws NumberFormatException there, before the lock is contacted.
    wifiHandler.configServer(ip, port, lockData, uniJSCallback);
  }

  /**
   * 获取wif信息
   * @param lockData
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getWifiInfo(String lockData, final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getWifiInfo(lockData, new GetWifiInfoCallback() {
      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }

      @Override
      public void onGetWiFiInfoSuccess(WifiLockInfo wifiLockInfo) {
        // The WifiLockInfo is serialised and parsed into a JSONObject, so its bean properties
        // become the reply keys. makeSuccess then adds status 1 unless a status property exists.
        JSONObject json = JSON.parseObject(JSONObject.toJSONString(wifiLockInfo));
        makeSuccess(uniJSCallback, json);
      }
    });
  }

  /**
   * 是否支持这些特性
   * @param value
   * @param featureValue
   * @return boolean
   */
  @UniJSMethod(uiThread = false)
  public boolean isSupportFeature(String value, int featureValue) {
    // Runs synchronously and returns the SDK's boolean straight to JS.
    return FeatureValueUtil.isSupportFeature(value, featureValue);
  }

  /**
   * 配置ip
   * @param data
   * @param lockData
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void configIp(JSONObject data, String lockData, final UniJSCallback uniJSCallback) {
    // The JS object is serialised and parsed into IpSetting, so its keys must match IpSetting's
    // property names. fastjson skips keys that match none.
    IpSetting setting = JSONObject.parseObject(JSONObject.toJSONString(data), IpSetting.class);
    TTLockClient.getDefault().configIp(setting, lockData, new ConfigIpCallback() {
      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }

      @Override
      public void onConfigIpSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }
    });
  }

  /**
   * 设置门锁配置
   * @param type
   * @param enable
   * @param lockData
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void setLockConfig(String type, boolean enable, String lockData, final UniJSCallback uniJSCallback) {
     // Enum.valueOf needs the exact constant name. An unknown name throws IllegalArgumentException
     // and a null throws NullPointerException, both before the lock is contacted.
     TTLockClient.getDefault().setLockConfig(TTLockConfigType.valueOf(type), enable, lockData, new SetLockConfigCallback() {
       @Override
       public void onSetLockConfigSuccess(TTLockConfigType type) {
         JSONObject data = new JSONObject();
         makeSuccess(uniJSCallback, data);
       }

       @Override
       public void onFail(LockError lockError) {
         makeError(uniJSCallback, lockError);
       }
     });
  }

  /**
   * 获取门锁配置
   * @param type
   * @param enable
   * @param lockData
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getLockConfig(String type, boolean enable, String lockData, final UniJSCallback uniJSCallback) {
    // Uses the same name lookup as setLockConfig, and the lock's state comes back as a boolean
    // under "state".
    TTLockClient.getDefault().getLockConfig(TTLockConfigType.valueOf(type), lockData, new GetLockConfigCallback() {
      @Override
      public void onGetLockConfigSuccess(TTLockConfigType ttLockConfigType, boolean state) {
        JSONObject data = new JSONObject();
        data.put("state", state);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 设置门锁声音音量
   * @param type
   * @param lockData
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void setLockSoundWithSoundVolume(int type, String lockData, final UniJSCallback uniJSCallback) {
    // The int is turned into a SoundVolume by getInstance before the SDK call.
    TTLockClient.getDefault().setLockSoundWithSoundVolume(SoundVolume.getInstance(type), lockData, new SetLockSoundWithSoundVolumeCallback() {
      @Override
      public void onSetLockSoundSuccess() {
        JSONObject data = new JSONObject();
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }

  /**
   * 获取门锁声音音量
   * @param lockData
   * @param uniJSCallback
   */
  @UniJSMethod(uiThread = true)
  public void getLockSoundWithSoundVolume(String lockData,  final UniJSCallback uniJSCallback) {
    TTLockClient.getDefault().getLockSoundWithSoundVolume(lockData, new GetLockSoundWithSoundVolumeCallback() {
      @Override
      public void onGetLockSoundSuccess(boolean isMuteMode, SoundVolume soundVolume) {
        JSONObject data = new JSONObject();
        // The SoundVolume value goes into the reply under "soundVolume".
        data.put("soundVolume", soundVolume);
        makeSuccess(uniJSCallback, data);
      }

      @Override
      public void onFail(LockError lockError) {
        makeError(uniJSCallback, lockError);
      }
    });
  }
}
