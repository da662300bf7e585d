/*
 * Runs TTLockGateModule's gateway calls against gateways placed with Nearby, on the phone that
 * HostTest sets up. Most tests first scan and connect a gateway through connectGateway, because
 * connecting needs a MAC that a scan has seen (connectGatewayNeedsScannedMac). They then check
 * both the reply and what Nearby records for the gateway. Each failure reply is expected to carry
 * the same error code under both errorCode and status.
 */
package uni.ainuo.uniplugin_ttlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.gateway.api.GatewayClient;
import com.ttlock.bl.sdk.gateway.model.GatewayError;

import devices.Nearby;

import org.junit.Test;

import java.time.Duration;

public class GatewayJobsTest extends HostTest {

    /** Places a gateway that sees the Wi-Fi network Home, scans it and connects to it. */
    private void connectGateway() {
        // The wifi map lists each network the gateway can see with its signal strength, here Home
        // at -40. The Wi-Fi scan and a successful initGateway depend on Home being listed.
        place("{kind:'gateway',mac:'" + MAC + "',wifi:{Home:-40}}");
        gateModule.startScanGateway(new Replies());
        gateModule.stopScanGateway();
        assertEquals(MAC, reply(cb -> gateModule.connectGateway(MAC, cb)).getString("gatewayMac"));
    }

    @Test
    public void bluetooth() {
        // requestBleEnable must start the system Bluetooth-enable activity for a result. The
        // battery read below comes after the service is stopped through module and prepared
        // through gateModule, so it expects the gate module's prepare to bring lock calls back.
        gateModule.requestBleEnable();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        String lockData = initialisedLock("{kind:'lock',mac:'" + MAC + "',battery:70}");
        module.stopBTService();
        gateModule.prepareBTService();
        assertEquals(70, reply(cb -> module.getBatteryLevel(lockData, MAC, cb)).getIntValue("level"));
        assertTrue(gateModule.isBLEEnabled());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(gateModule.isBLEEnabled());
    }

    @Test
    public void scanGateways() {
        place("{kind:'gateway',mac:'AA:BB:CC:DD:EE:02',name:'Hall',rssi:-50,type:5}");
        Replies replies = new Replies();
        gateModule.startScanGateway(replies);
        gateModule.stopScanGateway();
        // Advancing the main looper 3 seconds after the stop shows that no more replies arrive:
        // exactly one, for the one gateway placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, replies.all.size());
        assertEquals(JSON.parseObject("{gatewayName:'Hall',gatewayMac:'AA:BB:CC:DD:EE:02',RSSI:-50,type:5}"),
                replies.last());
    }

    @Test
    public void connectAndDisconnectGateway() {
        connectGateway();
        gateModule.disconnectGateway(MAC);
        // After disconnecting, a Wi-Fi scan through the gateway must fail with NOT_CONNECTED in
        // both fields.
        JSONObject failure = reply(cb -> gateModule.scanWiFiByGateway(MAC, cb));
        assertEquals(GatewayError.NOT_CONNECTED.getErrorCode(), failure.getIntValue("errorCode"));
        assertEquals(GatewayError.NOT_CONNECTED.getErrorCode(), failure.getIntValue("status"));
    }

    @Test
    public void initGateway() {
        connectGateway();
        JSONObject config = JSON.parseObject("{uid:7,userPwd:'pw',ssid:'Home',wifiPwd:'wpw',gatewayName:'Hall'}");
        assertEquals("1.0.0", reply(cb -> gateModule.initGateway(config, cb)).getString("firmwareRevision"));
        Nearby.Gateway gateway = Nearby.find(Nearby.Gateway.class, MAC);
        // Joining the fields into one string compares all five values from the init config in a
        // single assertion.
        assertEquals("7 pw Home wpw Hall",
                gateway.uid + " " + gateway.userPwd + " " + gateway.ssid + " " + gateway.wifiPwd + " " + gateway.name);
    }

    @Test
    public void scanWiFiByGateway() {
        connectGateway();
        assertEquals(JSON.parseArray("[{ssid:'Home',rssi:-40}]"),
                reply(cb -> gateModule.scanWiFiByGateway(MAC, cb)).getJSONArray("list"));
    }

    @Test
    public void configIp() {
        connectGateway();
        JSONObject ip = JSON.parseObject("{type:1,ipAddress:'127.0.0.9'}");
        assertEquals(1, reply(cb -> gateModule.configIp(ip, MAC, cb)).getIntValue("status"));
        // The gateway keeps ipSetting as a JSON string, so it is parsed before its type and
        // address are compared.
        JSONObject set = JSON.parseObject(Nearby.find(Nearby.Gateway.class, MAC).ipSetting);
        assertEquals("1 127.0.0.9", set.getIntValue("type") + " " + set.getString("ipAddress"));
    }

    @Test
    public void connectGatewayNeedsScannedMac() {
        place("{kind:'gateway',mac:'AA:BB:CC:DD:EE:7F'}");
        // An empty MAC and a placed but never scanned MAC must both answer -1 in errorCode and
        // status.
        for (String mac : new String[] {"", "AA:BB:CC:DD:EE:7F"}) {
            JSONObject reply = reply(cb -> gateModule.connectGateway(mac, cb));
            assertEquals(-1, reply.getIntValue("errorCode"));
            assertEquals(-1, reply.getIntValue("status"));
        }
    }

    @Test
    public void initGatewayFailureCarriesErrorCodeInStatus() {
        connectGateway();
        // Office is not among the networks the gateway sees (only Home), so init must fail with
        // WIFI_NOT_FOUND.
        JSONObject config = JSON.parseObject("{uid:7,ssid:'Office'}");
        JSONObject failure = reply(cb -> gateModule.initGateway(config, cb));
        assertEquals(GatewayError.WIFI_NOT_FOUND.getErrorCode(), failure.getIntValue("status"));
        assertEquals(GatewayError.WIFI_NOT_FOUND.getErrorCode(), failure.getIntValue("errorCode"));
    }

    @Test
    public void scanGatewaysWithBluetoothOff() {
        // With the adapter switched off, the scan's last reply must carry the SDK's bluetooth-off
        // scan failure code.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals(GatewayClient.SCAN_FAILED_BLUETOOTH_OFF,
                reply(cb -> gateModule.startScanGateway(cb)).getIntValue("errorCode"));
    }
}
