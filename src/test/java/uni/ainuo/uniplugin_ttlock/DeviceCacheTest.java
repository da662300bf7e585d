/*
 * Tests DeviceCache, a static store of scanned devices keyed by MAC address. Each device is built
 * from Nearby.Lock JSON. The @Before clear empties the static cache, so no test sees devices left
 * by another.
 */
package uni.ainuo.uniplugin_ttlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import devices.Nearby;

import org.junit.Before;
import org.junit.Test;

public class DeviceCacheTest {

    /**
     * Parses loose JSON (single quotes, unquoted keys, both of which fastjson accepts) into a
     * Nearby.Lock and wraps it in the SDK's device type, as a scan would report it.
     */
    private static ExtendedBluetoothDevice scanned(String json) {
        return new ExtendedBluetoothDevice(JSON.parseObject(json, Nearby.Lock.class));
    }

    @Before
    public void clear() {
        DeviceCache.clearDeviceCache();
    }

    @Test
    public void laterScanReplacesEarlierAndAddressLessIsDropped() {
        DeviceCache.cacheDevice(scanned("{mac:'AA:BB:CC:DD:EE:01',settingMode:true}"));
        ExtendedBluetoothDevice later = scanned("{mac:'AA:BB:CC:DD:EE:01',settingMode:false}");
        DeviceCache.cacheDevice(later);
        // A device with no mac has no address to key by, so the count below stays 1: two caches
        // under one MAC plus one dropped device.
        DeviceCache.cacheDevice(scanned("{name:'no address'}"));

        assertEquals(1, DeviceCache.getCachedDeviceCount());
        assertSame(later, DeviceCache.getCachedDevice("AA:BB:CC:DD:EE:01"));
        assertTrue(DeviceCache.isDeviceCached("AA:BB:CC:DD:EE:01"));
        assertFalse(DeviceCache.isDeviceCached("AA:BB:CC:DD:EE:02"));
    }

    @Test
    public void listIsACopy() {
        DeviceCache.cacheDevice(scanned("{mac:'AA:BB:CC:DD:EE:01'}"));
        // Clearing the returned list must leave the cache untouched, so the next call still lists
        // one device.
        DeviceCache.getAllCachedDevices().clear();
        assertEquals(1, DeviceCache.getAllCachedDevices().size());
        DeviceCache.clearDeviceCache();
        assertEquals(0, DeviceCache.getCachedDeviceCount());
    }
}
