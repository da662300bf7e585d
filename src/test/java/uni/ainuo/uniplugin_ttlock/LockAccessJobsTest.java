/*
 * Drives TTLockModule's lock calls against a lock placed with Nearby at MAC, after HostTest has
 * prepared the Bluetooth service. Most tests start from initialisedLock, which scans and
 * initialises the lock and answers its lockData. They pass that lockData and MAC to each call,
 * then compare both the reply and what Nearby records for the lock. Adding cards and fingerprints
 * reports progress as global events rather than callback replies, so those tests read the events
 * HostTest collects. Several tests show that lockData stops working after resetEkey or resetLock.
 */
package uni.ainuo.uniplugin_ttlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.entity.LockError;

import devices.Nearby;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class LockAccessJobsTest extends HostTest {

    /**
     * The default lock has no name, battery or settingMode given. Such a lock starts in setting
     * mode, as initLockWithoutScannedLock and scanLocks show, so it can be initialised.
     */
    private static final String LOCK = "{kind:'lock',mac:'" + MAC + "'}";

    /** The lock's state as the device stand-in holds it. */
    private static Nearby.Lock lock() {
        return Nearby.find(Nearby.Lock.class, MAC);
    }

    /** The JSON of each global event with this name, in order. */
    private List<JSONObject> events(String name) {
        // Events are stored as a name, a space and the JSON. The prefix therefore includes the
        // space, so a longer event name that starts the same way cannot match. The JSON is parsed
        // from just past that space.
        return events.stream().filter(e -> e.startsWith(name + " "))
                .map(e -> JSON.parseObject(e.substring(name.length() + 1))).collect(Collectors.toList());
    }

    @Test
    public void bluetooth() {
        String lockData = initialisedLock(LOCK);
        assertTrue(module.isBLEEnabled());
        // The request is made twice to show that each call starts the enable activity again, not
        // only the first.
        for (int request = 0; request < 2; request++) {
            module.requestBleEnable();
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                    shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        }

        module.stopBTService();
        // With the service stopped, calls must fail with SERVICE_NOT_STARTED until
        // prepareBTService runs again.
        assertEquals(LockError.SERVICE_NOT_STARTED.getErrorCode(),
                reply(cb -> module.getLockStatus(lockData, MAC, cb)).getIntValue("errorCode"));
        module.prepareBTService();
        // Status 0 here is a locked lock; lockState gets 1 for a lock placed unlocked.
        assertEquals(0, reply(cb -> module.getLockStatus(lockData, MAC, cb)).getIntValue("status"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(module.isBLEEnabled());
    }

    @Test
    public void scanLocks() {
        place(LOCK);
        place("{kind:'lock',mac:'AA:BB:CC:DD:EE:02',name:'Door',battery:40,settingMode:false}");
        Replies replies = new Replies();
        module.startScanLock(replies);
        // Both placed locks are reported before startScanLock returns, in the order they were
        // placed. The second was placed with settingMode false, so it shows as inited.
        assertEquals(2, replies.all.size());
        JSONObject second = (JSONObject) replies.all.get(1);
        assertEquals(MAC, ((JSONObject) replies.all.get(0)).getString("lockMac"));
        assertFalse(((JSONObject) replies.all.get(0)).getBooleanValue("isInited"));
        assertEquals("Door", second.getString("lockName"));
        assertEquals(40, second.getIntValue("electricQuantity"));
        assertTrue(second.getBooleanValue("isInited"));

        // Repeat adverts of an unchanged lock are not sent again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, replies.all.size());
        module.stopScanLock();
        // Once the first lock leaves setting mode, a fresh scan with a new callback reports both
        // locks again, and the last one now as inited.
        lock().settingMode = false;
        Replies again = new Replies();
        module.startScanLock(again);
        module.stopScanLock();
        assertEquals(2, again.all.size());
        assertTrue(again.last().getBooleanValue("isInited"));
    }

    @Test
    public void initialiseLock() {
        String lockData = initialisedLock(LOCK);
        assertEquals(MAC, JSON.parseObject(lockData).getString("lockMac"));
        String key = JSON.parseObject(lockData).getString("key");
        // The lock's key must appear in no log message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(key)));
        // Initialising takes the lock out of setting mode.
        assertFalse(lock().settingMode);
        assertEquals(0, reply(cb -> module.getLockStatus(lockData, MAC, cb)).getIntValue("status"));
    }

    @Test
    public void reset() {
        String old = initialisedLock(LOCK);
        String lockData = reply(cb -> module.resetEkey(old, MAC, cb)).getString("lockData");
        // resetEkey answers new lockData, and that new data must open the lock.
        // lockDataFromBeforeResetEkey shows that the old data no longer does.
        assertNotEquals(old, lockData);
        assertEquals(1, reply(cb -> module.controlLock(1, lockData, MAC, cb)).getIntValue("status"));

        assertEquals(1, reply(cb -> module.resetLock(lockData, MAC, cb)).getIntValue("status"));
        // resetLock puts the lock back into setting mode and leaves it locked.
        assertTrue(lock().settingMode);
        assertFalse(lock().unlocked);
    }

    @Test
    public void unlockAndLock() {
        String lockData = initialisedLock(LOCK);
        // controlLock action 1 unlocks and action 2 locks, as Nearby's record of the lock shows
        // after each call.
        assertEquals(1, reply(cb -> module.controlLock(1, lockData, MAC, cb)).getIntValue("status"));
        assertTrue(lock().unlocked);
        assertEquals(1, reply(cb -> module.controlLock(2, lockData, MAC, cb)).getIntValue("status"));
        assertFalse(lock().unlocked);
    }

    @Test
    public void lockState() {
        String lockData = initialisedLock("{kind:'lock',mac:'" + MAC + "',battery:57,unlocked:true}");
        assertEquals(1, reply(cb -> module.getLockStatus(lockData, MAC, cb)).getIntValue("status"));
        assertEquals(57, reply(cb -> module.getBatteryLevel(lockData, MAC, cb)).getIntValue("level"));

        // The new time is one hour ahead of now. The time read back is compared with a tolerance
        // of 1000 ms.
        long time = System.currentTimeMillis() + 3_600_000;
        assertEquals(1, reply(cb -> module.setLockTime(time, lockData, MAC, cb)).getIntValue("status"));
        assertEquals(time, reply(cb -> module.getLockTime(lockData, MAC, cb)).getLongValue("lockTimestamp"), 1000);
    }

    @Test
    public void mute() {
        String lockData = initialisedLock(LOCK);
        // The status field of the mute replies is a boolean holding the mute state itself, not a
        // success code.
        assertTrue(reply(cb -> module.setMuteMode(true, lockData, MAC, cb)).getBooleanValue("status"));
        assertTrue(lock().mute);
        assertTrue(reply(cb -> module.getMuteModeState(lockData, MAC, cb)).getBooleanValue("status"));
        assertFalse(reply(cb -> module.setMuteMode(false, lockData, MAC, cb)).getBooleanValue("status"));
        assertFalse(reply(cb -> module.getMuteModeState(lockData, MAC, cb)).getBooleanValue("status"));
    }

    @Test
    public void cards() {
        String lockData = initialisedLock(LOCK);
        module.addICCard(1, 2, lockData, MAC);
        // One add gives two events: first status 0, then status 1 carrying the new card number.
        List<JSONObject> added = events("lock_add_card");
        assertEquals(2, added.size());
        assertEquals(0, added.get(0).getIntValue("status"));
        assertEquals(1, added.get(1).getIntValue("status"));
        String card = added.get(1).getString("cardNum");

        assertEquals(1, reply(cb -> module.modifyICCardValidityPeriod(3, 4, lockData, MAC, card, cb)).getIntValue("status"));
        // A card's period is stored as {start, end}, so index 1 holds the new end date, 4.
        assertEquals(4, lock().cards.get(card)[1]);
        JSONObject listed = JSON.parseArray(reply(cb -> module.getAllValidICCards(lockData, MAC, cb))
                .getString("cardDataStr")).getJSONObject(0);
        assertEquals(card, listed.getString("cardNumber"));
        assertEquals(3, listed.getLongValue("startDate"));

        assertEquals(1, reply(cb -> module.deleteICCard(lockData, MAC, card, cb)).getIntValue("status"));
        assertTrue(lock().cards.isEmpty());
        // Two cards are added so that clearAllICCard must remove more than one.
        module.addICCard(1, 2, lockData, MAC);
        module.addICCard(1, 2, lockData, MAC);
        assertEquals(1, reply(cb -> module.clearAllICCard(lockData, MAC, cb)).getIntValue("status"));
        assertTrue(lock().cards.isEmpty());
    }

    @Test
    public void fingerprints() {
        String lockData = initialisedLock(LOCK);
        module.addFingerprint(1, 2, lockData, MAC);
        // The fingerprint events are: status 0 with a total of 4, progress events whose
        // currentCount reaches 4, then a last event with status 1 and the fingerprint number.
        List<JSONObject> added = events("lock_add_fingerprint");
        JSONObject done = added.get(added.size() - 1);
        assertEquals(0, added.get(0).getIntValue("status"));
        assertEquals(4, added.get(0).getIntValue("total"));
        assertEquals(4, added.get(added.size() - 2).getIntValue("currentCount"));
        assertEquals(1, done.getIntValue("status"));
        String print = done.getString("fingerprintNum");

        assertEquals(1, reply(cb -> module.modifyFingerprintValidityPeriod(3, 4, lockData, MAC, print, cb)).getIntValue("status"));
        assertEquals(3, lock().fingerprints.get(print)[0]);
        // Fingerprints come back under the key passcode, as a JSON string.
        JSONObject listed = JSON.parseArray(reply(cb -> module.getAllValidFingerprints(lockData, MAC, cb))
                .getString("passcode")).getJSONObject(0);
        assertEquals(print, listed.getString("fingerprintNumber"));
        assertEquals(4, listed.getLongValue("endDate"));

        assertEquals(1, reply(cb -> module.deleteFingerprint(lockData, MAC, print, cb)).getIntValue("status"));
        assertTrue(lock().fingerprints.isEmpty());
        module.addFingerprint(1, 2, lockData, MAC);
        assertEquals(1, reply(cb -> module.clearAllFingerprints(lockData, MAC, cb)).getIntValue("status"));
        assertTrue(lock().fingerprints.isEmpty());
    }

    @Test
    public void passcodes() {
        String lockData = initialisedLock(LOCK);
        assertEquals("1234", reply(cb -> module.createCustomPasscode("1234", 1, 2, lockData, MAC, cb)).getString("passcode"));
        assertEquals("5678", reply(cb -> module.modifyPasscode("1234", "5678", 3, 4, lockData, MAC, cb)).getString("passcode"));
        // Modifying replaces the old passcode, so only 5678 remains.
        assertEquals(List.of("5678"), List.copyOf(lock().passcodes.keySet()));
        JSONObject listed = JSON.parseArray(reply(cb -> module.getAllValidPasscodes(lockData, MAC, cb))
                .getString("passcodes")).getJSONObject(0);
        assertEquals("5678", listed.getString("keyboardPwd"));
        assertEquals(3, listed.getLongValue("startDate"));
        assertEquals(1, reply(cb -> module.deletePasscode("5678", lockData, MAC, cb)).getIntValue("status"));
        assertTrue(lock().passcodes.isEmpty());

        module.createCustomPasscode("4321", 1, 2, lockData, MAC, new Replies());
        // resetPasscode must remove every custom passcode and answer new lockData, which the admin
        // passcode change then uses.
        String newData = reply(cb -> module.resetPasscode(lockData, MAC, cb)).getString("lockData");
        assertTrue(lock().passcodes.isEmpty());
        assertEquals("9999", reply(cb -> module.modifyAdminPasscode(newData, "9999", MAC, cb)).getString("passcode"));
        assertEquals("9999", lock().adminPasscode);
    }

    @Test
    public void initLockWithoutScannedLock() {
        // A MAC that no test scans: the module's device cache outlives each test.
        String unscanned = "0F:0E:0D:0C:0B:0A";
        place("{kind:'lock',mac:'" + unscanned + "'}");
        // An empty MAC and a placed but unscanned MAC must both fail with -1 in errorCode and
        // status.
        for (String mac : new String[] {"", unscanned}) {
            JSONObject reply = reply(cb -> module.initLock(mac, cb));
            assertEquals(-1, reply.getIntValue("errorCode"));
            assertEquals(-1, reply.getIntValue("status"));
        }
        // After both failed inits, the unscanned lock is still in setting mode.
        assertTrue(Nearby.find(Nearby.Lock.class, unscanned).settingMode);
    }

    @Test
    public void resetLockInitialisedAgain() {
        String old = initialisedLock(LOCK);
        module.resetLock(old, MAC, new Replies());
        Replies scan = new Replies();
        module.startScanLock(scan);
        module.stopScanLock();
        // After resetLock, a new scan reports the lock as not inited, so initLock can run on it
        // again.
        assertFalse(scan.last().getBooleanValue("isInited"));

        String lockData = reply(cb -> module.initLock(MAC, cb)).getString("lockData");
        assertFalse(lock().settingMode);
        assertEquals(1, reply(cb -> module.controlLock(1, lockData, MAC, cb)).getIntValue("status"));
        // lockData from before the reset must be rejected with INVALID_LOCK_DATA.
        assertEquals(LockError.INVALID_LOCK_DATA.getErrorCode(),
                reply(cb -> module.controlLock(2, old, MAC, cb)).getIntValue("errorCode"));
    }

    @Test
    public void lockDataFromBeforeResetEkey() {
        String old = initialisedLock(LOCK);
        module.resetEkey(old, MAC, new Replies());
        JSONObject reply = reply(cb -> module.controlLock(1, old, MAC, cb));
        assertEquals(LockError.INVALID_LOCK_DATA.getErrorCode(), reply.getIntValue("errorCode"));
        // The failure reply carries errorCode but no status key, and the lock must stay locked.
        assertFalse(reply.containsKey("status"));
        assertFalse(lock().unlocked);
    }

    @Test
    public void requestBleEnableWithPermissionDenied() {
        // With BLUETOOTH_SCAN denied, requestBleEnable must start no activity and must show the
        // module's permission toast instead.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        module.requestBleEnable();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("权限未完全开启，程序将无法正常工作", ShadowToast.getTextOfLatestToast());
    }
}
