/*
 * Keeps a process-wide, thread-safe map from Bluetooth address to the most recent
 * ExtendedBluetoothDevice seen for that address, so devices found during a scan can be looked up
 * later by address. Entries are removed only all at once, by clearDeviceCache.
 */
package uni.ainuo.uniplugin_ttlock;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙设备缓存管理器
 * 负责管理扫描到的蓝牙设备缓存
 */
public class DeviceCache {
    
    // 设备缓存
    private static final Map<String, ExtendedBluetoothDevice> scannedDevices = new ConcurrentHashMap<>();
    
    /**
     * 缓存扫描到的设备
     * @param device 蓝牙设备对象
     */
    public static void cacheDevice(ExtendedBluetoothDevice device) {
        // Devices without an address are dropped because the address is the map key; a repeated
        // address replaces the earlier device.
        if (device != null && device.getAddress() != null) {
            scannedDevices.put(device.getAddress(), device);
        }
    }
    
    /**
     * 根据MAC地址获取缓存的设备
     * @param address MAC地址
     * @return 蓝牙设备对象，如果未找到则返回null
     */
    public static ExtendedBluetoothDevice getCachedDevice(String address) {
        // A null address throws NullPointerException here and in isDeviceCached, because
        // ConcurrentHashMap rejects null keys.
        return scannedDevices.get(address);
    }
    
    /**
     * 清除设备缓存
     */
    public static void clearDeviceCache() {
        scannedDevices.clear();
    }
    
    /**
     * 获取所有缓存的设备
     * @return 设备列表
     */
    public static List<ExtendedBluetoothDevice> getAllCachedDevices() {
        // Returns a new list, so callers can change it without touching the cache.
        return new ArrayList<>(scannedDevices.values());
    }
    
    /**
     * 获取缓存设备数量
     * @return 设备数量
     */
    public static int getCachedDeviceCount() {
        return scannedDevices.size();
    }
    
    /**
     * 检查设备是否在缓存中
     * @param address MAC地址
     * @return 如果设备在缓存中返回true，否则返回false
     */
    public static boolean isDeviceCached(String address) {
        return scannedDevices.containsKey(address);
    }
}
