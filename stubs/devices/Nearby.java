package devices;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the devices within the phone's radio range (see README): locks, gateways, key-fob
 * remotes and wireless door sensors, with the state that their commands change. It only holds
 * data; TTLock's SDK replacement computes every answer from it. The example host and the tests
 * place devices here; the plug-in's own code never touches it.
 */
public class Nearby {

    /** What every device advertises and reports about itself. */
    public static class Device {
        public String mac;
        public String name;
        public int rssi = -60;
        public int battery = 100;
        public String modelNum = "SIM-1";
        public String hardwareRevision = "1.0";
        public String firmwareRevision = "1.0.0";
    }

    public static class Lock extends Device {
        /** A lock in setting mode is not yet initialised and anyone may initialise it. */
        public boolean settingMode = true;
        public boolean touch;
        /** Feature bits: bit n set means the lock supports feature n. */
        public long features;
        public int parkStatus;
        public String lockVersion = "{\"protocolVersion\":1}";
        public int minAutoLockTime = 5;
        public int maxAutoLockTime = 900;
        /** The Wi-Fi networks the lock sees, SSID to signal strength. */
        public Map<String, Integer> wifi = new LinkedHashMap<>();

        /** The key that current lockData carries; null while in setting mode. */
        public String key;
        public boolean unlocked;
        public boolean mute;
        public boolean remoteUnlock;
        /** Lock clock minus phone clock, in milliseconds. */
        public long timeOffset;
        public int autoLockTime;
        public int soundVolume = 3;
        /** The TTLockConfigType names switched on. */
        public Set<String> config = new HashSet<>();
        /** Passage modes and operation records, each as JSON text. */
        public List<String> passageModes = new ArrayList<>();
        public List<String> log = new ArrayList<>();
        /** How many records of the log a read of the new records has returned already. */
        public int logRead;
        public String hotelData;
        public boolean hotelCardSector;
        public String wifiSsid;
        public String serverIp;
        public int serverPort;
        public String ipSetting;
        public String adminPasscode;
        public String doorSensor;
        public int doorSensorAlertTime;
        /** Cards, fingerprints, passcodes, faces and remotes: number to {startDate, endDate}. */
        public Map<String, long[]> cards = new LinkedHashMap<>();
        public Map<String, long[]> fingerprints = new LinkedHashMap<>();
        public Map<String, long[]> passcodes = new LinkedHashMap<>();
        public Map<String, long[]> faces = new LinkedHashMap<>();
        public Map<String, long[]> remotes = new LinkedHashMap<>();

        /** A factory reset: back to setting mode, without anything that commands have set. */
        public void reset() {
            Lock fresh = new Lock();
            fresh.mac = mac;
            fresh.name = name;
            fresh.rssi = rssi;
            fresh.battery = battery;
            fresh.touch = touch;
            fresh.features = features;
            fresh.parkStatus = parkStatus;
            fresh.wifi = wifi;
            devices.set(devices.indexOf(this), fresh);
        }
    }

    public static class Gateway extends Device {
        public int type = 2;
        /** The Wi-Fi networks the gateway sees, SSID to signal strength. */
        public Map<String, Integer> wifi = new LinkedHashMap<>();
        public int uid;
        public String userPwd;
        public String ssid;
        public String wifiPwd;
        public String ipSetting;
    }

    public static class DoorSensor extends Device {
    }

    public static class Remote extends Device {
        /** The key data it was initialised with. */
        public String keyData;
    }

    private static final Map<String, Class<? extends Device>> KINDS = Map.of(
            "lock", Lock.class, "gateway", Gateway.class, "doorSensor", DoorSensor.class, "remote", Remote.class);

    /** The devices within range. */
    public static final List<Device> devices = new CopyOnWriteArrayList<>();

    /**
     * Places a device within range, replacing one with the same MAC. The JSON names its kind
     * ("lock", "gateway", "doorSensor" or "remote") and any of its fields.
     */
    public static Device place(JSONObject json) {
        Device device = json.toJavaObject(KINDS.get(json.getString("kind")));
        devices.removeIf(d -> d.mac.equals(device.mac));
        devices.add(device);
        return device;
    }

    /** The devices of one kind within range. */
    public static <T extends Device> List<T> all(Class<T> kind) {
        List<T> found = new ArrayList<>();
        for (Device device : devices) {
            if (kind.isInstance(device)) {
                found.add(kind.cast(device));
            }
        }
        return found;
    }

    /** The device of one kind with this MAC within range, or null. */
    public static <T extends Device> T find(Class<T> kind, String mac) {
        for (T device : all(kind)) {
            if (device.mac.equals(mac)) {
                return device;
            }
        }
        return null;
    }
}
