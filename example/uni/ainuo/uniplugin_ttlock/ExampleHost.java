package uni.ainuo.uniplugin_ttlock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import devices.Nearby;
import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * The example host: does for this plug-in what DCloud's uni-app runtime does, on Robolectric's
 * Android. It starts a phone whose Bluetooth is on and whose user granted the permissions that the
 * manifest asks for, registers TTLockModule and TTLockGateModule on an activity, and runs the
 * script named by -Dscript, one JSON array a line:
 * <pre>
 * ["nearby", {"kind": "lock", "mac": "AA:BB:CC:DD:EE:01"}]   places a simulated device within range
 * ["TTLockModule", "initLock", "$lockMac"]                   calls a module method by name
 * </pre>
 * A string "$name" stands for the value of name in the newest reply that had one. Each reply,
 * global event and return value is printed on a line: the module and method (or the event), then
 * the JSON. Surefire runs it only when named: mvn -q test -Dtest=ExampleHost -Dscript=calls.jsonl
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /** The runtime permissions that src/main/AndroidManifest.xml asks for. */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Every key of every Map reply lands here, and a newer reply overwrites an older one. A
     * "$name" argument reads from this map and gets null for a name no reply has carried yet.
     */
    private final Map<String, Object> values = new HashMap<>();

    /** Starts the phone: an activity, Bluetooth on and the manifest's permissions granted. */
    public static Activity startPhone() {
        // setup() takes the activity through create, start and resume, so the modules are attached
        // to a running activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the adapter off, scans fail at once (startScanGateway replies
        // SCAN_FAILED_BLUETOOTH_OFF), so this must come before any script line runs.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Without these grants, a permission check asks the user and answers false, and
        // requestBleEnable shows a toast instead of asking for Bluetooth.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        return activity;
    }

    /** Attaches a module to the activity as the runtime does; its global events go to events. */
    public static <T extends UniModule> T register(T module, Activity activity,
            BiConsumer<String, Map<String, Object>> events) {
        // Each module gets its own instance over the same activity, and only global events are
        // routed out of it.
        module.mUniSDKInstance = new AbsSDKInstance(activity) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                events.accept(eventName, params);
            }
        };
        return module;
    }

    @Test
    public void run() throws IOException {
        Activity activity = startPhone();
        Map<String, UniModule> modules = new HashMap<>();
        modules.put("TTLockModule", register(new TTLockModule(), activity, this::print));
        modules.put("TTLockGateModule", register(new TTLockGateModule(), activity, this::print));
        // All lines are read before the first one runs. Without -Dscript there is no path, and the
        // test fails before any call.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
            if (line.isBlank()) {
                continue;
            }
            // A failing line prints one error line, and the script goes on with the next line.
            try {
                JSONArray call = JSON.parseArray(line);
                if ("nearby".equals(call.getString(0))) {
                    Nearby.place(call.getJSONObject(1));
                } else if (!modules.containsKey(call.getString(0))) {
                    System.out.println("error: no module " + call.getString(0));
                } else {
                    call(modules.get(call.getString(0)), call);
                }
            } catch (InvocationTargetException e) {
                System.out.println("error: " + line + ": " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + line + ": " + e);
            }
        }
    }

    /** Calls the module's @UniJSMethod named in the line with its JSON arguments. */
    private void call(UniModule module, JSONArray call) throws ReflectiveOperationException {
        // This is the prefix of every printed reply and return value, e.g.
        // "TTLockModule.initLock".
        String name = call.getString(0) + "." + call.getString(1);
        // The first public @UniJSMethod with a matching name is called, whatever its parameter
        // count. Surplus JSON arguments are ignored, and a missing one throws when its index is
        // read.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(call.getString(1)) && method.isAnnotationPresent(UniJSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                // Elements 0 and 1 are the module and method names, so the arguments start at 2.
                int next = 2;
                for (int i = 0; i < types.length; i++) {
                    // A callback parameter takes no JSON element, so next moves only for the other
                    // parameters. For example, initLock(String, UniJSCallback) with
                    // ["TTLockModule", "initLock", "$lockMac"] takes element 2 and gets a printing
                    // callback.
                    args[i] = types[i] == UniJSCallback.class ? callback(name)
                        : TypeUtils.cast(value(call.get(next++)), types[i], ParserConfig.getGlobalInstance());
                }
                Object result = method.invoke(module, args);
                // Results come back through the callback, so void methods print nothing here.
                if (method.getReturnType() != void.class) {
                    print(name, result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Both one-shot and keep-alive replies print the same way, under the module.method name.
     */
    private UniJSCallback callback(String name) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                print(name, data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                print(name, data);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private void print(String name, Object data) {
        // JSON objects are Maps, so their keys become "$name" values for later lines. Arrays and
        // plain values are printed but not kept.
        if (data instanceof Map) {
            values.putAll((Map<String, Object>) data);
        }
        System.out.println(name + " " + JSON.toJSONString(data));
    }

    private Object value(Object arg) {
        // Only strings can refer to a value; numbers, objects and strings without "$" pass through
        // unchanged.
        String text = arg instanceof String ? (String) arg : "";
        return text.startsWith("$") ? values.get(text.substring(1)) : arg;
    }
}
