/*
 * Exercises DoorSensorHandler, FaceHandler and RemoteHandler, each built on the TTLockModule from
 * HostTest, against a lock and accessories placed with Nearby. Each success test walks one
 * accessory through scan, init, add, modify and delete. After each call it reads Nearby's Lock to
 * see what the lock now holds. The failure tests call with lockData or devices that nothing
 * placed, then check the SDK error code in the reply.
 */
package uni.ainuo.uniplugin_ttlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.remote.model.RemoteError;
import com.ttlock.bl.sdk.wirelessdoorsensor.model.DoorSensorError;

import devices.Nearby;

import org.junit.Test;

import java.time.Duration;

public class HandlerJobsTest extends HostTest {

    /**
     * The accessory's MAC differs from the lock's MAC, so both can be placed at once.
     */
    private static final String DEVICE = "AA:BB:CC:DD:EE:05";
    /**
     * The validity period sent by the modify calls; the tests then expect 3 and 4 stored as start
     * and end.
     */
    private static final JSONObject DATES = JSON.parseObject("{startDate:3,endDate:4}");

    private String lockData;
    private Nearby.Lock lock;

    /** Places and initialises a lock at MAC. */
    private void placeLock() {
        lockData = initialisedLock("{kind:'lock',mac:'" + MAC + "'}");
        // Kept so assertions can read what the lock recorded, because the handlers answer only
        // through callbacks.
        lock = Nearby.find(Nearby.Lock.class, MAC);
    }

    @Test
    public void doorSensors() {
        DoorSensorHandler sensors = new DoorSensorHandler(module);
        place("{kind:'doorSensor',mac:'" + DEVICE + "',name:'Door',battery:80}");
        Replies scan = new Replies();
        sensors.startScanDoorSensor(scan);
        sensors.stopScanDoorSensor();
        // Idling the main looper 3 seconds after the stop shows that the scan sends no reply
        // beyond the one for the placed sensor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, scan.all.size());
        assertEquals("Door " + DEVICE, scan.last().getString("name") + " " + scan.last().getString("address"));
        placeLock();
        JSONObject sensor = reply(cb -> sensors.initDoorSensor(DEVICE, lockData, cb));
        // Status 1 means success. The battery of 80 comes from the placed sensor, and SIM-1 is the
        // model number reported for it.
        assertEquals("1 80 SIM-1", sensor.getString("status") + " " + sensor.getString("batteryLevel") + " "
                + sensor.getString("modelNum"));
        assertEquals(1, reply(cb -> sensors.addDoorSensor(lockData, DEVICE, cb)).getIntValue("status"));
        assertEquals(DEVICE, lock.doorSensor);
        assertEquals(1, reply(cb -> sensors.setDoorSensorAlertTime(30, lockData, cb)).getIntValue("status"));
        assertEquals(30, lock.doorSensorAlertTime);
        assertEquals(1, reply(cb -> sensors.deleteDoorSensor(lockData, cb)).getIntValue("status"));
        assertNull(lock.doorSensor);
    }

    @Test
    public void faces() {
        FaceHandler faces = new FaceHandler(module);
        placeLock();
        Replies added = new Replies();
        faces.addFace(lockData, JSON.parseObject("{startDate:1,endDate:2}"), added);
        // The first face added gets number 1 and is stored under the key "1" with its period {1,
        // 2}.
        assertEquals("1 1", added.last().getString("status") + " " + added.last().getString("faceNumber"));
        assertArrayEquals(new long[] {1, 2}, lock.faces.get("1"));
        Replies featured = new Replies();
        // A second face, added from feature data with a null period, gets number 2.
        faces.addFaceFeatureData(lockData, "feature", null, featured);
        assertEquals(2, featured.last().getIntValue("faceNumber"));
        assertEquals(1, reply(cb -> faces.modifyFaceValidityPeriod(lockData, 2, DATES, cb)).getIntValue("status"));
        String all = reply(cb -> faces.getAllValidFaces(lockData, cb)).getString("faces");
        // The list arrives as a JSON string. Its entry 1 is face 2, whose end date the modify call
        // set to 4.
        assertEquals(4, JSON.parseArray(all).getJSONObject(1).getLongValue("endDate"));
        assertEquals(1, reply(cb -> faces.deleteFace(lockData, 1, cb)).getIntValue("status"));
        // Deleting face 1 leaves only face 2.
        assertEquals("[2]", lock.faces.keySet().toString());
        assertEquals(1, reply(cb -> faces.clearFace(lockData, cb)).getIntValue("status"));
        assertTrue(lock.faces.isEmpty());
    }

    @Test
    public void remotes() {
        RemoteHandler remotes = new RemoteHandler(module);
        place("{kind:'remote',mac:'" + DEVICE + "',battery:90}");
        Replies scan = new Replies();
        remotes.scanRemote(scan);
        remotes.stopScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, scan.all.size());
        assertEquals(DEVICE, scan.last().getString("address"));
        placeLock();
        JSONObject remote = reply(cb -> remotes.initializeRemote(DEVICE, lockData, cb));
        // Status 1 together with the placed remote's battery of 90.
        assertEquals("1 90", remote.getString("status") + " " + remote.getString("batteryLevel"));
        assertEquals("SIM-1", reply(cb -> remotes.getRemoteSystemInfo(lockData, cb)).getString("modelNum"));
        assertEquals(1, reply(cb -> remotes.addRemote(lockData, null, DEVICE, cb)).getIntValue("status"));
        assertEquals(1, reply(cb -> remotes.modifyRemoteValidityPeriod(lockData, DATES, DEVICE, cb)).getIntValue("status"));
        assertArrayEquals(new long[] {3, 4}, lock.remotes.get(DEVICE));
        assertEquals(1, reply(cb -> remotes.deleteRemote(lockData, DEVICE, cb)).getIntValue("status"));
        assertTrue(lock.remotes.isEmpty());
        // A remote is added again so that clearRemote has something to remove.
        reply(cb -> remotes.addRemote(lockData, null, DEVICE, cb));
        assertEquals(1, reply(cb -> remotes.clearRemote(lockData, cb)).getIntValue("status"));
        assertTrue(lock.remotes.isEmpty());
    }

    @Test
    public void initDoorSensorFailure() {
        // No sensor is placed, so init must fail with DoorSensorError.NOT_FOUND. The reply still
        // has status 1, next to the error code and the error's description.
        JSONObject failure = reply(cb -> new DoorSensorHandler(module).initDoorSensor(DEVICE, "key", cb));
        DoorSensorError error = DoorSensorError.NOT_FOUND;
        assertEquals("1 " + error.getErrorCode() + " " + error.getDescription(),
                failure.getString("status") + " " + failure.getString("errorCode") + " " + failure.getString("errorMsg"));
    }

    @Test
    public void addFaceFailure() {
        Replies replies = new Replies();
        // lockData naming a lock that nothing placed must answer status -1 with LOCK_NOT_FOUND.
        new FaceHandler(module).addFace("{lockMac:'" + MAC + "',key:'made-up'}", null, replies);
        assertEquals(-1, replies.last().getIntValue("status"));
        assertEquals(LockError.LOCK_NOT_FOUND.getErrorCode(), replies.last().getIntValue("errorCode"));
    }

    @Test
    public void faceNumberNotHeld() {
        FaceHandler faces = new FaceHandler(module);
        placeLock();
        // Face 9 was never added, so both modify and delete must answer RECORD_NOT_FOUND.
        int notHeld = LockError.RECORD_NOT_FOUND.getErrorCode();
        assertEquals(notHeld,
                reply(cb -> faces.modifyFaceValidityPeriod(lockData, 9, DATES, cb)).getIntValue("errorCode"));
        assertEquals(notHeld, reply(cb -> faces.deleteFace(lockData, 9, cb)).getIntValue("errorCode"));
    }

    @Test
    public void initializeRemoteFailure() {
        // With no remote placed, init must answer RemoteError.NOT_FOUND.
        JSONObject failure = reply(cb -> new RemoteHandler(module).initializeRemote(DEVICE, "key", cb));
        assertEquals(RemoteError.NOT_FOUND.getErrorCode(), failure.getIntValue("errorCode"));
    }
}
