/*
 * Runs the plugin module's lock jobs against a lock at MAC and checks two things: the replies the
 * module hands back, and the lock's state read straight from Nearby. Before each test, initLock
 * issues a fresh lockData, so every job carries the key that initialisation answered. Most calls
 * go through reply, which yields a JSONObject from the callback given to the module. assertDone
 * then demands no errorCode and status 1, while failures are checked by their LockError code.
 * Ranges and lookups are pinned with edge values, such as 4 and 901 around the accepted locking
 * periods 5 and 900.
 */
package uni.ainuo.uniplugin_ttlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.entity.LockError;

import devices.Nearby;

import org.junit.Before;
import org.junit.Test;

/**
 * The lock's log, connection, hotel, locking, passage mode, Wi-Fi and settings jobs, and the rules
 * on passage mode types, log types and configServer.
 */
public class LockSettingsJobsTest extends HostTest {

    /**
     * The code expected for rejected arguments, such as a locking period of 4, a sound volume of 9
     * or an SSID the lock does not see.
     */
    private static final int INVALID = LockError.INVALID_PARAMETER.getErrorCode();

    /**
     * Issued afresh before each test, so no test depends on a key left over from another.
     */
    private String lockData;

    @Before
    public void initLock() {
        // Sets up the lock at MAC through initialisedLock and keeps the lockData string it
        // returns, which every job below passes on.
        lockData = initialisedLock("{kind:'lock',mac:'" + MAC + "'}");
    }

    private static Nearby.Lock lock() {
        // Looks the lock up in Nearby so that tests can check what a job actually stored, such as
        // hotelData or wifi, beside the module's replies.
        return Nearby.find(Nearby.Lock.class, MAC);
    }

    private static void assertDone(JSONObject reply) {
        // A successful reply must have no errorCode key at all; the reply's JSON text is the
        // assertion message, so a failure shows what came back.
        assertNull(reply.toJSONString(), reply.get("errorCode"));
        assertEquals(1, reply.getIntValue("status"));
    }

    /** getOperationLog's single reply: the records as JSON text. */
    private JSONArray log(int type) {
        Replies replies = new Replies();
        module.getOperationLog(type, lockData, MAC, replies);
        // Exactly one value may be answered; a second answer, or none, fails here before the text
        // is cast and parsed.
        assertEquals(1, replies.all.size());
        return JSON.parseArray((String) replies.all.get(0));
    }

    private void control(int action) {
        // Action 1 unlocks and 2 locks, and operationLog checks that each successful call leaves
        // one record whose recordType is that action.
        assertDone(reply(cb -> module.controlLock(action, lockData, MAC, cb)));
    }

    private JSONArray passageModes() {
        JSONObject reply = reply(cb -> module.getPassageMode(lockData, MAC, cb));
        assertDone(reply);
        // The modes arrive as JSON text under mode, so they are parsed a second time into an
        // array.
        return JSON.parseArray(reply.getString("mode"));
    }

    private JSONObject wifiInfo() {
        JSONObject reply = reply(cb -> module.getWifiInfo(lockData, cb));
        assertDone(reply);
        return reply;
    }

    @Test
    public void operationLog() {
        // Unlocking then locking means that reading with type 1 gives two records in call order:
        // recordType 1, then 2.
        control(1);
        control(2);
        JSONArray log = log(1);
        assertEquals(2, log.size());
        assertEquals(1, log.getJSONObject(0).getIntValue("recordType"));
        assertEquals(2, log.getJSONObject(1).getIntValue("recordType"));
    }

    @Test
    public void connection() {
        assertDone(reply(cb -> module.connectLock(MAC, cb)));
        // Drops the first connection before trying an address where no lock is.
        module.disconnect();
        JSONObject away = reply(cb -> module.connectLock("AA:BB:CC:DD:EE:99", cb));
        // A failed connect gives LOCK_NOT_FOUND, and unlike a success its reply carries no status
        // key.
        assertEquals(LockError.LOCK_NOT_FOUND.getErrorCode(), away.getIntValue("errorCode"));
        assertNull(away.get("status"));
    }

    @Test
    public void hotel() {
        // The input names the building buildNumber, while the stored hotel data uses
        // buildingNumber, so this checks that the field is mapped and not just copied.
        JSONObject room = JSON.parseObject("{buildNumber:3,floorNumber:12,hotelInfo:'h-77'}");
        assertDone(reply(cb -> module.setHotelData(room, lockData, cb)));
        JSONObject stored = JSON.parseObject(lock().hotelData);
        assertEquals(3, stored.getIntValue("buildingNumber"));
        assertEquals(12, stored.getIntValue("floorNumber"));
        assertEquals("h-77", stored.getString("hotelInfo"));

        // The card sector job takes no settings; the lock only records that it was set.
        assertDone(reply(cb -> module.setHotelCardSector(lockData, MAC, cb)));
        assertTrue(lock().hotelCardSector);
    }

    @Test
    public void automaticLocking() {
        assertDone(reply(cb -> module.setAutomaticLockingPeriod(5, lockData, MAC, cb)));
        assertDone(reply(cb -> module.setAutomaticLockingPeriod(900, lockData, MAC, cb)));
        // 5 and 900 are accepted as the bounds; 4 and 901 fall just outside them and are refused.
        assertEquals(INVALID, reply(cb -> module.setAutomaticLockingPeriod(4, lockData, MAC, cb)).getIntValue("errorCode"));
        assertEquals(INVALID, reply(cb -> module.setAutomaticLockingPeriod(901, lockData, MAC, cb)).getIntValue("errorCode"));

        JSONObject period = reply(cb -> module.getAutomaticLockingPeriod(lockData, cb));
        assertDone(period);
        // Still 900, so the two refused calls left the period set before them untouched.
        assertEquals(900, period.getIntValue("currentTime"));
        assertEquals(5, period.getIntValue("minTime"));
        assertEquals(900, period.getIntValue("maxTime"));
    }

    @Test
    public void remoteUnlockSwitch() {
        JSONObject on = reply(cb -> module.setRemoteUnlockSwitchState(true, lockData, MAC, cb));
        assertDone(on);
        // Setting the switch answers new lockData as text under data, which still names this lock
        // by lockMac.
        assertEquals(MAC, JSON.parseObject(on.getString("data")).getString("lockMac"));
        assertTrue(lock().remoteUnlock);
        assertTrue(reply(cb -> module.getRemoteUnlockSwitchState(lockData, MAC, cb)).getBooleanValue("state"));

        assertDone(reply(cb -> module.setRemoteUnlockSwitchState(false, lockData, MAC, cb)));
        assertFalse(reply(cb -> module.getRemoteUnlockSwitchState(lockData, MAC, cb)).getBooleanValue("state"));
    }

    @Test
    public void passageMode() {
        JSONObject weekdays = JSON.parseObject("{modeType:1,repeatWeekOrDays:[1,3,5],startDate:480,endDate:1080}");
        JSONObject weekend = JSON.parseObject("{modeType:1,repeatWeekOrDays:[6,7],startDate:0,endDate:1440}");
        assertDone(reply(cb -> module.setPassageMode(weekdays, lockData, MAC, cb)));
        assertDone(reply(cb -> module.setPassageMode(weekend, lockData, MAC, cb)));
        // The first mode set is read back first, so the lock keeps modes in the order they were
        // added.
        JSONObject first = passageModes().getJSONObject(0);
        assertEquals("[1,3,5]", first.getString("repeatWeekOrDays"));
        assertEquals(480, first.getIntValue("startDate"));
        assertEquals(1080, first.getIntValue("endDate"));

        assertDone(reply(cb -> module.deletePassageMode(weekdays, lockData, MAC, cb)));
        assertEquals("[6,7]", passageModes().getJSONObject(0).getString("repeatWeekOrDays"));
        assertEquals(1, passageModes().size());
        // Deleting matches a mode by its full content; once the mode is gone, the same delete
        // finds nothing and fails with RECORD_NOT_FOUND.
        assertEquals(LockError.RECORD_NOT_FOUND.getErrorCode(),
                reply(cb -> module.deletePassageMode(weekdays, lockData, MAC, cb)).getIntValue("errorCode"));

        assertDone(reply(cb -> module.clearPassageMode(lockData, MAC, cb)));
        // Clearing leaves an empty array rather than an error.
        assertTrue(passageModes().isEmpty());
    }

    @Test
    public void lockWifi() {
        // Gives the lock two networks it can see, with signal strengths -40 and -70.
        lock().wifi.put("Home", -40);
        lock().wifi.put("Office", -70);
        // Any answer through invoke fails the test. Scan results are read back through last(), so
        // they must come by the reply's other path, which the failure message calls kept alive.
        Replies scan = new Replies() {
            @Override
            public void invoke(Object data) {
                fail("scanWifi's reply is not kept alive: " + data);
            }
        };
        module.scanWifi(lockData, scan);
        // The list keeps the order in which the networks were added, Home then Office, and
        // isFinished 1 marks this single batch as complete.
        JSONArray seen = scan.last().getJSONArray("list");
        assertEquals(2, seen.size());
        assertEquals("Home", seen.getJSONObject(0).getString("ssid"));
        assertEquals(-70, seen.getJSONObject(1).getIntValue("rssi"));
        assertEquals(1, scan.last().getIntValue("isFinished"));

        assertDone(reply(cb -> module.configWifi(lockData, "Office", "secret", cb)));
        // Joining an SSID that is not in the lock's wifi map is refused.
        assertEquals(INVALID, reply(cb -> module.configWifi(lockData, "Nowhere", "x", cb)).getIntValue("errorCode"));
        JSONObject ip = JSON.parseObject("{type:1,ipAddress:'127.0.0.50',subnetMask:'255.255.255.0',router:'127.0.0.1'}");
        assertDone(reply(cb -> module.configIp(ip, lockData, cb)));

        JSONObject info = wifiInfo();
        assertEquals("Office", info.getString("ssid"));
        // The joined network's rssi comes from the scan list, -70 for Office, beside the ip
        // setting configured above.
        assertEquals(-70, info.getIntValue("rssi"));
        assertEquals(1, info.getJSONObject("ipSetting").getIntValue("type"));
        assertEquals("127.0.0.50", info.getJSONObject("ipSetting").getString("ipAddress"));
        assertEquals("127.0.0.1", info.getJSONObject("ipSetting").getString("router"));
    }

    @Test
    public void featureSupport() {
        String featured = initialisedLock("{kind:'lock',mac:'" + MAC + "',features:5}");
        // features 5 is binary 101, so bits 0 and 2 are supported and bit 1 is not; the lock from
        // initLock has bit 0 clear.
        assertTrue(module.isSupportFeature(featured, 0));
        assertFalse(module.isSupportFeature(featured, 1));
        assertTrue(module.isSupportFeature(featured, 2));
        assertFalse(module.isSupportFeature(lockData, 0));
    }

    @Test
    public void lockSettings() {
        assertDone(reply(cb -> module.setLockConfig("PRIVACY_LOCK", true, lockData, cb)));
        // Config types are passed by name, and the lock keeps the enabled names in its config set.
        assertTrue(lock().config.contains("PRIVACY_LOCK"));
        // The boolean handed to getLockConfig does not change the answer: PRIVACY_LOCK reads true
        // despite false, and TAMPER_ALERT reads false despite true.
        assertTrue(reply(cb -> module.getLockConfig("PRIVACY_LOCK", false, lockData, cb)).getBooleanValue("state"));
        assertFalse(reply(cb -> module.getLockConfig("TAMPER_ALERT", true, lockData, cb)).getBooleanValue("state"));

        assertDone(reply(cb -> module.setLockConfig("PRIVACY_LOCK", false, lockData, cb)));
        assertFalse(reply(cb -> module.getLockConfig("PRIVACY_LOCK", true, lockData, cb)).getBooleanValue("state"));
    }

    @Test
    public void soundVolume() {
        assertDone(reply(cb -> module.setLockSoundWithSoundVolume(5, lockData, cb)));
        assertEquals(5, lock().soundVolume);
        // Volume 5 is stored as the number 5, while 9 is refused.
        assertEquals(INVALID, reply(cb -> module.setLockSoundWithSoundVolume(9, lockData, cb)).getIntValue("errorCode"));

        JSONObject reply = reply(cb -> module.getLockSoundWithSoundVolume(lockData, cb));
        assertDone(reply);
        // Read back, the volume is named FIFTH_LEVEL; the reply is parsed again from its JSON
        // text, so the enum is compared in serialised form.
        assertEquals("FIFTH_LEVEL", JSON.parseObject(reply.toJSONString()).getString("soundVolume"));
    }

    @Test
    public void passageModeTypeWeeklyOrMonthly() {
        // modeType 1 is weekly and 2 is monthly; the third mode has no modeType, and the
        // assertions show it is taken as monthly. A weekly mode reads back month 0, a monthly one
        // keeps month 4, and the third has month 0.
        String[] sent = {
            "{modeType:1,month:4,repeatWeekOrDays:[1],startDate:0,endDate:60}",
            "{modeType:2,month:4,repeatWeekOrDays:[15],startDate:0,endDate:60}",
            "{repeatWeekOrDays:[20],startDate:0,endDate:60}"};
        for (String mode : sent) {
            assertDone(reply(cb -> module.setPassageMode(JSON.parseObject(mode), lockData, MAC, cb)));
        }
        JSONArray modes = passageModes();
        assertEquals("Weekly", modes.getJSONObject(0).getString("modeType"));
        assertEquals(0, modes.getJSONObject(0).getIntValue("month"));
        assertEquals("Monthly", modes.getJSONObject(1).getString("modeType"));
        assertEquals(4, modes.getJSONObject(1).getIntValue("month"));
        assertEquals("Monthly", modes.getJSONObject(2).getString("modeType"));
        assertEquals(0, modes.getJSONObject(2).getIntValue("month"));

        // Deleting with the same input as the second mode removes only that one, which leaves the
        // weekly mode and the [20] mode in order.
        assertDone(reply(cb -> module.deletePassageMode(JSON.parseObject(sent[1]), lockData, MAC, cb)));
        assertEquals(2, passageModes().size());
        assertEquals("[20]", passageModes().getJSONObject(1).getString("repeatWeekOrDays"));
    }

    @Test
    public void operationLogTypeNewOrAll() {
        // Type 0 returns only records that no earlier type-0 read returned. The first read gets
        // the unlock, the second gets nothing, and after the lock only that record comes back.
        control(1);
        assertEquals(1, log(0).size());
        assertTrue(log(0).isEmpty());
        control(2);
        JSONArray fresh = log(0);
        assertEquals(1, fresh.size());
        assertEquals(2, fresh.getJSONObject(0).getIntValue("recordType"));
        // Types 1, 7 and -1 all return every record, whatever type 0 has already read.
        assertEquals(2, log(1).size());
        assertEquals(2, log(7).size());
        assertEquals(2, log(-1).size());
    }

    @Test
    public void configServerReachesLock() {
        // The port goes in as text ahead of the host, and the lock ends up holding 8080 as a
        // number.
        assertDone(reply(cb -> module.configServer(lockData, "8080", "127.0.0.1", cb)));
        assertEquals("127.0.0.1", lock().serverIp);
        assertEquals(8080, lock().serverPort);
        // The server settings are also reported by getWifiInfo.
        JSONObject info = wifiInfo();
        assertEquals("127.0.0.1", info.getString("serverIp"));
        assertEquals(8080, info.getIntValue("serverPort"));
    }
}
