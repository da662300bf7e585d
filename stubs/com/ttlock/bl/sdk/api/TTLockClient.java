/*
 * Each job first passes ready, then lock, which finds the lock named in lockData and checks its
 * key; the job then reads or changes that lock's fields in Nearby. The SDK instead exchanges
 * messages with the lock over Bluetooth and calls back once the lock answers.
 */
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.callback.*;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.FaceCollectionStatus;
import com.ttlock.bl.sdk.entity.HotelData;
import com.ttlock.bl.sdk.entity.IpSetting;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.PassageModeConfig;
import com.ttlock.bl.sdk.entity.SoundVolume;
import com.ttlock.bl.sdk.entity.TTLockConfigType;
import com.ttlock.bl.sdk.entity.ValidityInfo;
import com.ttlock.bl.sdk.entity.WifiLockInfo;
import com.ttlock.bl.sdk.gateway.model.WiFi;

import devices.Nearby;

import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Stand-in for TTLock's SDK, which is not served (see README): talks to the locks within range,
 * which the device stand-in holds. Every answer comes from the call's input and the lock's state,
 * synchronously, through the callback given.
 *
 * lockData names the lock and the key it was issued with; initLock, resetEkey and resetPasscode
 * issue a new key, and lockData that does not carry the lock's current key is refused.
 */
public class TTLockClient {

    /** controlLock's actions. */
    public static final int UNLOCK = 1;
    public static final int LOCK = 2;

    public static final int REQUEST_ENABLE_BT = 1;
    private static final int FINGERPRINT_PRESSES = 4;

    private static final TTLockClient instance = new TTLockClient();

    private boolean serviceStarted;
    private BleScan scan;
    private String connectedMac;

    public static TTLockClient getDefault() {
        return instance;
    }

    /** Whether the phone's Bluetooth is on. */
    public boolean isBLEEnabled(Context context) {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /** Asks the system to switch Bluetooth on. */
    public void requestBleEnable(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    /**
     * Only marks the service as started and ignores context, while the SDK sets up its Bluetooth
     * service here; until this runs, every job fails with SERVICE_NOT_STARTED.
     */
    public void prepareBTService(Context context) {
        serviceStarted = true;
    }

    public void stopBTService() {
        stopScanLock();
        disconnect();
        serviceStarted = false;
    }

    public void startScanLock(ScanLockCallback callback) {
        if (ready(callback::onFail)) {
            stopScanLock();
            scan = new BleScan(() -> {
                for (Nearby.Lock lock : Nearby.all(Nearby.Lock.class)) {
                    callback.onScanLockSuccess(new ExtendedBluetoothDevice(lock));
                }
            });
        }
    }

    public void stopScanLock() {
        if (scan != null) {
            scan.stop();
            scan = null;
        }
    }

    public void connectLock(String lockMac, ConnectLockCallback callback) {
        if (ready(callback::onFail)) {
            if (Nearby.find(Nearby.Lock.class, lockMac) == null) {
                callback.onFail(LockError.LOCK_NOT_FOUND);
            } else {
                connectedMac = lockMac;
                callback.onConnectSuccess();
            }
        }
    }

    public void disconnect() {
        connectedMac = null;
    }

    /** Issues the first key of a lock in setting mode, which takes it out of setting mode. */
    public void initLock(ExtendedBluetoothDevice device, InitLockCallback callback) {
        if (ready(callback::onFail)) {
            Nearby.Lock lock = Nearby.find(Nearby.Lock.class, device.getAddress());
            if (lock == null) {
                callback.onFail(LockError.LOCK_NOT_FOUND);
            } else if (!lock.settingMode) {
                callback.onFail(LockError.LOCK_INITIALISED);
            } else {
                lock.settingMode = false;
                callback.onInitLockSuccess(newKey(lock));
            }
        }
    }

    public void resetEkey(String lockData, String lockMac, ResetKeyCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onResetKeySuccess(newKey(lock));
        }
    }

    public void resetLock(String lockData, String lockMac, ResetLockCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.reset();
            callback.onResetLockSuccess();
        }
    }

    /** Status 1 while unlocked, 0 while locked. */
    public void getLockStatus(String lockData, String lockMac, GetLockStatusCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetLockStatusSuccess(lock.unlocked ? 1 : 0);
        }
    }

    public void controlLock(int action, String lockData, String lockMac, ControlLockCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock == null) {
            return;
        }
        if (action != UNLOCK && action != LOCK) {
            callback.onFail(LockError.INVALID_PARAMETER);
            return;
        }
        lock.unlocked = action == UNLOCK;
        JSONObject record = new JSONObject(true);
        record.put("recordType", action);
        record.put("operateDate", System.currentTimeMillis() + lock.timeOffset);
        lock.log.add(record.toJSONString());
        callback.onControlLockSuccess(new ControlLockResult(action));
    }

    /** Type 0 reads the records that no such read has returned yet, type 1 all of them. */
    public void getOperationLog(int type, String lockData, String lockMac, GetOperationLogCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            int from = type == 0 ? lock.logRead : 0;
            lock.logRead = lock.log.size();
            callback.onGetLogSuccess("[" + String.join(",", lock.log.subList(from, lock.log.size())) + "]");
        }
    }

    public void setLockTime(long timestamp, String lockData, String lockMac, SetLockTimeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.timeOffset = timestamp - System.currentTimeMillis();
            callback.onSetTimeSuccess();
        }
    }

    public void getLockTime(String lockData, String lockMac, GetLockTimeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetLockTimeSuccess(System.currentTimeMillis() + lock.timeOffset);
        }
    }

    public void getBatteryLevel(String lockData, String lockMac, GetBatteryLevelCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetBatteryLevelSuccess(lock.battery);
        }
    }

    public void setMuteMode(boolean mute, String lockData, String lockMac, SetLockMuteModeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.mute = mute;
            callback.onSetMuteModeSuccess(mute);
        }
    }

    public void getMuteModeState(String lockData, String lockMac, GetLockMuteModeStateCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetMuteModeStateSuccess(lock.mute);
        }
    }

    /** The card number is the one the lock reads from the card presented once in add mode. */
    public void addICCard(long startDate, long endDate, String lockData, String lockMac, AddICCardCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onEnterAddMode();
            // Finishes at once with a made-up number one above the highest held, for example 3
            // when cards 1 and 2 exist; a real lock waits for a card and reports that card's own
            // number.
            callback.onAddICCardSuccess(add(lock.cards, startDate, endDate));
        }
    }

    public void modifyICCardValidityPeriod(long startDate, long endDate, String lockData, String lockMac,
            String cardNum, ModifyICCardPeriodCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && modify(lock.cards, cardNum, startDate, endDate, callback::onFail)) {
            callback.onModifyICCardPeriodSuccess();
        }
    }

    public void deleteICCard(String lockData, String lockMac, String cardNum, DeleteICCardCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && delete(lock.cards, cardNum, callback::onFail)) {
            callback.onDeleteICCardSuccess();
        }
    }

    public void clearAllICCard(String lockData, String lockMac, ClearAllICCardCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.cards.clear();
            callback.onClearAllICCardSuccess();
        }
    }

    public void getAllValidICCards(String lockData, String lockMac, GetAllValidICCardCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetAllValidICCardSuccess(list(lock.cards, "cardNumber"));
        }
    }

    /** The finger is pressed on the sensor a number of times before the lock stores it. */
    public void addFingerprint(long startDate, long endDate, String lockData, String lockMac,
            AddFingerprintCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            // Always reports four presses straight away, whereas with the SDK the lock sets the
            // count and each press waits for a finger.
            callback.onEnterAddMode(FINGERPRINT_PRESSES);
            for (int count = 1; count <= FINGERPRINT_PRESSES; count++) {
                callback.onCollectFingerprint(count);
            }
            callback.onAddFingerpintFinished(add(lock.fingerprints, startDate, endDate));
        }
    }

    public void modifyFingerprintValidityPeriod(long startDate, long endDate, String lockData, String lockMac,
            String fingerprintNum, ModifyFingerprintPeriodCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && modify(lock.fingerprints, fingerprintNum, startDate, endDate, callback::onFail)) {
            callback.onModifyPeriodSuccess();
        }
    }

    public void deleteFingerprint(String lockData, String lockMac, String fingerprintNum,
            DeleteFingerprintCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && delete(lock.fingerprints, fingerprintNum, callback::onFail)) {
            callback.onDeleteFingerprintSuccess();
        }
    }

    public void clearAllFingerprints(String lockData, String lockMac, ClearAllFingerprintCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.fingerprints.clear();
            callback.onClearAllFingerprintSuccess();
        }
    }

    public void getAllValidFingerprints(String lockData, String lockMac, GetAllValidFingerprintCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetAllFingerprintsSuccess(list(lock.fingerprints, "fingerprintNumber"));
        }
    }

    /** A passcode is 4 to 9 digits. */
    public void createCustomPasscode(String passcode, long startDate, long endDate, String lockData, String lockMac,
            CreateCustomPasscodeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && validPasscode(passcode, callback::onFail)) {
            lock.passcodes.put(passcode, new long[] {startDate, endDate});
            callback.onCreateCustomPasscodeSuccess(passcode);
        }
    }

    public void modifyPasscode(String originalPasscode, String newPasscode, long startDate, long endDate,
            String lockData, String lockMac, ModifyPasscodeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && validPasscode(newPasscode, callback::onFail)
                && delete(lock.passcodes, originalPasscode, callback::onFail)) {
            lock.passcodes.put(newPasscode, new long[] {startDate, endDate});
            callback.onModifyPasscodeSuccess();
        }
    }

    public void deletePasscode(String passcode, String lockData, String lockMac, DeletePasscodeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && delete(lock.passcodes, passcode, callback::onFail)) {
            callback.onDeletePasscodeSuccess();
        }
    }

    /** Drops every passcode and issues a new key. */
    public void resetPasscode(String lockData, String lockMac, ResetPasscodeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.passcodes.clear();
            callback.onResetPasscodeSuccess(newKey(lock));
        }
    }

    public void getAllValidPasscodes(String lockData, String lockMac, GetAllValidPasscodeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetAllValidPasscodeSuccess(list(lock.passcodes, "keyboardPwd"));
        }
    }

    public void modifyAdminPasscode(String lockData, String adminPasscode, String lockMac,
            ModifyAdminPasscodeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && validPasscode(adminPasscode, callback::onFail)) {
            lock.adminPasscode = adminPasscode;
            callback.onModifyAdminPasscodeSuccess(adminPasscode);
        }
    }

    public void setHotelData(HotelData hotelData, String lockData, SetHotelDataCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.hotelData = JSON.toJSONString(hotelData);
            callback.onSetHotelDataSuccess();
        }
    }

    public void setHotelCardSector(String lockData, String lockMac, SetHotelCardSectorCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.hotelCardSector = true;
            callback.onSetHotelCardSectorSuccess();
        }
    }

    /** The period must lie between the lock's minimum and maximum. */
    public void setAutomaticLockingPeriod(int seconds, String lockData, String lockMac,
            SetAutoLockingPeriodCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock == null) {
            return;
        }
        if (seconds < lock.minAutoLockTime || seconds > lock.maxAutoLockTime) {
            callback.onFail(LockError.INVALID_PARAMETER);
        } else {
            lock.autoLockTime = seconds;
            callback.onSetAutoLockingPeriodSuccess();
        }
    }

    public void getAutomaticLockingPeriod(String lockData, GetAutoLockingPeriodCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetAutoLockingPeriodSuccess(lock.autoLockTime, lock.minAutoLockTime, lock.maxAutoLockTime);
        }
    }

    /** Answers the lockData that goes with the new switch state. */
    public void setRemoteUnlockSwitchState(boolean isOn, String lockData, String lockMac,
            SetRemoteUnlockSwitchCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.remoteUnlock = isOn;
            callback.onSetRemoteUnlockSwitchSuccess(lockData(lock));
        }
    }

    public void getRemoteUnlockSwitchState(String lockData, String lockMac, GetRemoteUnlockStateCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetRemoteUnlockSwitchStateSuccess(lock.remoteUnlock);
        }
    }

    public void setPassageMode(PassageModeConfig config, String lockData, String lockMac,
            SetPassageModeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.passageModes.add(JSON.toJSONString(config));
            callback.onSetPassageModeSuccess();
        }
    }

    /** Answers the passage modes as a JSON array. */
    public void getPassageMode(String lockData, String lockMac, GetPassageModeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetPassageModeSuccess("[" + String.join(",", lock.passageModes) + "]");
        }
    }

    public void deletePassageMode(PassageModeConfig config, String lockData, String lockMac,
            DeletePassageModeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock == null) {
            return;
        }
        if (lock.passageModes.remove(JSON.toJSONString(config))) {
            callback.onDeletePassageModeSuccess();
        } else {
            callback.onFail(LockError.RECORD_NOT_FOUND);
        }
    }

    public void clearPassageMode(String lockData, String lockMac, ClearPassageModeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.passageModes.clear();
            callback.onClearPassageModeSuccess();
        }
    }

    /** Reports the networks the lock sees in one batch, with status 1: the scan is finished. */
    public void scanWifi(String lockData, ScanWifiCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onScanWifi(WiFi.of(lock.wifi), 1);
        }
    }

    /** The lock joins a network that it sees. */
    public void configWifi(String lockData, String ssid, String wifiPassword, ConfigWifiCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock == null) {
            return;
        }
        if (!lock.wifi.containsKey(ssid)) {
            callback.onFail(LockError.INVALID_PARAMETER);
        } else {
            lock.wifiSsid = ssid;
            callback.onConfigWifiSuccess();
        }
    }

    public void configServer(String ip, int port, String lockData, ConfigServerCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.serverIp = ip;
            lock.serverPort = port;
            callback.onConfigServerSuccess();
        }
    }

    public void configIp(IpSetting ipSetting, String lockData, ConfigIpCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.ipSetting = JSON.toJSONString(ipSetting);
            callback.onConfigIpSuccess();
        }
    }

    public void getWifiInfo(String lockData, GetWifiInfoCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetWiFiInfoSuccess(new WifiLockInfo(lock));
        }
    }

    public void setLockConfig(TTLockConfigType type, boolean enable, String lockData, SetLockConfigCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            if (enable) {
                lock.config.add(type.name());
            } else {
                lock.config.remove(type.name());
            }
            callback.onSetLockConfigSuccess(type);
        }
    }

    public void getLockConfig(TTLockConfigType type, String lockData, GetLockConfigCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetLockConfigSuccess(type, lock.config.contains(type.name()));
        }
    }

    public void setLockSoundWithSoundVolume(SoundVolume soundVolume, String lockData,
            SetLockSoundWithSoundVolumeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock == null) {
            return;
        }
        if (soundVolume == null) {
            callback.onFail(LockError.INVALID_PARAMETER);
        } else {
            lock.soundVolume = soundVolume.getValue();
            callback.onSetLockSoundSuccess();
        }
    }

    public void getLockSoundWithSoundVolume(String lockData, GetLockSoundWithSoundVolumeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetLockSoundSuccess(lock.mute, SoundVolume.getInstance(lock.soundVolume));
        }
    }

    /** Pairs the lock with the wireless door sensor that has this MAC. */
    public void addDoorSensor(String lockData, String doorSensorMac, AddDoorSensorCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.doorSensor = doorSensorMac;
            callback.onAddSuccess();
        }
    }

    public void setDoorSensorAlertTime(int seconds, String lockData, SetDoorSensorAlertTimeCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.doorSensorAlertTime = seconds;
            callback.onSetDoorSensorAlertTimeSuccess();
        }
    }

    public void deleteDoorSensor(String lockData, DeleteDoorSensorCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock == null) {
            return;
        }
        if (lock.doorSensor == null) {
            callback.onFail(LockError.RECORD_NOT_FOUND);
        } else {
            lock.doorSensor = null;
            callback.onDeleteSuccess();
        }
    }

    /** The face is captured once in add mode. */
    public void addFace(String lockData, ValidityInfo validityInfo, AddFaceCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onEnterAddMode();
            // Reports a single CAPTURED status and adds the face at once, with no capture waited
            // for.
            callback.onCollectionStatus(FaceCollectionStatus.CAPTURED);
            callback.onAddFinished(add(lock.faces, validityInfo.getStartDate(), validityInfo.getEndDate()));
        }
    }

    /** The face comes from feature data captured elsewhere, which must not be empty. */
    public void addFaceFeatureData(String lockData, String faceFeatureData, ValidityInfo validityInfo,
            AddFaceCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock == null) {
            return;
        }
        if (TextUtils.isEmpty(faceFeatureData)) {
            callback.onFail(LockError.INVALID_PARAMETER);
        } else {
            callback.onEnterAddMode();
            callback.onAddFinished(add(lock.faces, validityInfo.getStartDate(), validityInfo.getEndDate()));
        }
    }

    public void modifyFaceValidityPeriod(String lockData, long faceNumber, ValidityInfo validityInfo,
            ModifyFacePeriodCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && modify(lock.faces, String.valueOf(faceNumber), validityInfo.getStartDate(),
                validityInfo.getEndDate(), callback::onFail)) {
            callback.onModifySuccess();
        }
    }

    public void deleteFace(String lockData, long faceNumber, DeleteFaceCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && delete(lock.faces, String.valueOf(faceNumber), callback::onFail)) {
            callback.onDeleteSuccess();
        }
    }

    public void clearFace(String lockData, ClearFaceCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.faces.clear();
            callback.onClearSuccess();
        }
    }

    public void getAllValidFaces(String lockData, GetAllFacesCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            callback.onGetAllFaces(list(lock.faces, "faceNumber"));
        }
    }

    /** Pairs the lock with a remote, named by the remoteData it was initialised with. */
    public void addRemote(String lockData, ValidityInfo validityInfo, String remoteData, AddRemoteCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.remotes.put(remoteData, new long[] {validityInfo.getStartDate(), validityInfo.getEndDate()});
            callback.onAddSuccess();
        }
    }

    public void modifyRemoteValidityPeriod(String lockData, ValidityInfo validityInfo, String remoteData,
            ModifyRemoteValidityPeriodCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && modify(lock.remotes, remoteData, validityInfo.getStartDate(), validityInfo.getEndDate(),
                callback::onFail)) {
            callback.onModifySuccess();
        }
    }

    public void deleteRemote(String lockData, String remoteData, DeleteRemoteCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null && delete(lock.remotes, remoteData, callback::onFail)) {
            callback.onDeleteSuccess();
        }
    }

    public void clearRemote(String lockData, ClearRemoteCallback callback) {
        Nearby.Lock lock = lock(lockData, callback::onFail);
        if (lock != null) {
            lock.remotes.clear();
            callback.onClearSuccess();
        }
    }

    /** Fails unless Bluetooth is on and the service prepared. */
    private boolean ready(Consumer<LockError> fail) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            fail.accept(LockError.BLUETOOTH_OFF);
        } else if (!serviceStarted) {
            fail.accept(LockError.SERVICE_NOT_STARTED);
        } else {
            return true;
        }
        return false;
    }

    /** The lock within range that lockData names with its current key; else fails and answers null. */
    private Nearby.Lock lock(String lockData, Consumer<LockError> fail) {
        if (!ready(fail)) {
            return null;
        }
        JSONObject data;
        try {
            data = JSONObject.parseObject(lockData);
        } catch (JSONException e) {
            data = null;
        }
        // Order matters: text that is not JSON fails as INVALID_LOCK_DATA before any lookup, a MAC
        // with no nearby lock gives LOCK_NOT_FOUND, and a key other than the lock's current one is
        // INVALID_LOCK_DATA again.
        Nearby.Lock lock = data == null ? null : Nearby.find(Nearby.Lock.class, data.getString("lockMac"));
        if (data == null) {
            fail.accept(LockError.INVALID_LOCK_DATA);
        } else if (lock == null) {
            fail.accept(LockError.LOCK_NOT_FOUND);
        } else if (lock.key == null || !lock.key.equals(data.getString("key"))) {
            fail.accept(LockError.INVALID_LOCK_DATA);
        } else {
            return lock;
        }
        return null;
    }

    /** Gives the lock a new key and answers the lockData that carries it. */
    private static String newKey(Nearby.Lock lock) {
        lock.key = UUID.randomUUID().toString();
        return lockData(lock);
    }

    /**
     * lockData here is plain JSON holding the MAC, the current key and the feature bits, whereas
     * the SDK's lockData is an opaque encrypted string.
     */
    private static String lockData(Nearby.Lock lock) {
        JSONObject data = new JSONObject(true);
        data.put("lockMac", lock.mac);
        data.put("key", lock.key);
        data.put("featureValue", lock.features);
        return data.toJSONString();
    }

    private static boolean validPasscode(String passcode, Consumer<LockError> fail) {
        if (passcode != null && passcode.matches("\\d{4,9}")) {
            return true;
        }
        fail.accept(LockError.INVALID_PARAMETER);
        return false;
    }

    /** Stores a new number, one above the highest held, and answers it. */
    private static long add(Map<String, long[]> records, long startDate, long endDate) {
        // Numbers are parsed from the map keys, so an empty map gives 1; with entries 1 and 4 the
        // next is 5, and numbers freed by deletion are not reused below the highest.
        long number = records.keySet().stream().mapToLong(Long::parseLong).max().orElse(0) + 1;
        records.put(String.valueOf(number), new long[] {startDate, endDate});
        return number;
    }

    private static boolean modify(Map<String, long[]> records, String number, long startDate, long endDate,
            Consumer<LockError> fail) {
        if (!records.containsKey(number)) {
            fail.accept(LockError.RECORD_NOT_FOUND);
            return false;
        }
        records.put(number, new long[] {startDate, endDate});
        return true;
    }

    private static boolean delete(Map<String, long[]> records, String number, Consumer<LockError> fail) {
        if (records.remove(number) == null) {
            fail.accept(LockError.RECORD_NOT_FOUND);
            return false;
        }
        return true;
    }

    /** The records as a JSON array, each with its number under numberName and its dates. */
    private static String list(Map<String, long[]> records, String numberName) {
        JSONArray list = new JSONArray();
        records.forEach((number, dates) -> {
            JSONObject record = new JSONObject(true);
            record.put(numberName, number);
            record.put("startDate", dates[0]);
            record.put("endDate", dates[1]);
            list.add(record);
        });
        return list.toJSONString();
    }
}
