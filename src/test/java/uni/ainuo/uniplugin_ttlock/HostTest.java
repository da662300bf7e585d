package uni.ainuo.uniplugin_ttlock;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import devices.Nearby;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** The modules set up as the example host sets them up, with no device within range. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected static final String MAC = "AA:BB:CC:DD:EE:01";

    protected Activity activity;
    protected TTLockModule module;
    protected TTLockGateModule gateModule;
    /** Each global event as its name, a space and its JSON. */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startPhone() {
        // Nearby.devices is static, so devices placed by an earlier test would otherwise still be
        // within range.
        Nearby.devices.clear();
        activity = ExampleHost.startPhone();
        // Events from both modules go into one list, in the order they fire.
        BiConsumer<String, Map<String, Object>> fired = (name, params) -> events.add(name + " " + JSON.toJSONString(params));
        module = ExampleHost.register(new TTLockModule(), activity, fired);
        gateModule = ExampleHost.register(new TTLockGateModule(), activity, fired);
        // The service is prepared once per test, so a test that stops it must prepare it again
        // before making lock calls.
        module.prepareBTService();
    }

    /** A JS callback that keeps every reply. */
    protected static class Replies implements UniJSCallback {
        public final List<Object> all = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            all.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            all.add(data);
        }

        public JSONObject last() {
            // When nothing replied, this fails with "no reply" instead of an index error.
            assertNotNull("no reply", all.isEmpty() ? null : all.get(all.size() - 1));
            // The last reply must be a JSONObject; any other type throws ClassCastException.
            return (JSONObject) all.get(all.size() - 1);
        }
    }

    /** Makes the call with a fresh callback and answers its last reply. */
    protected static JSONObject reply(Consumer<UniJSCallback> call) {
        Replies replies = new Replies();
        // Only replies sent before accept returns are seen; anything that arrives later is missed.
        call.accept(replies);
        return replies.last();
    }

    /** Places a device given as JSON within range. */
    protected static Nearby.Device place(String json) {
        return Nearby.place(JSON.parseObject(json));
    }

    /** Places a lock in setting mode, scans it and initialises it with initLock; answers its lockData. */
    protected String initialisedLock(String json) {
        Nearby.Device lock = place(json);
        // initLock accepts only a scanned MAC, so the lock is scanned first.
        module.startScanLock(new Replies());
        module.stopScanLock();
        return reply(cb -> module.initLock(lock.mac, cb)).getString("lockData");
    }
}
