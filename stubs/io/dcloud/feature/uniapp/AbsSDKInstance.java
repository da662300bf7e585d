package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for DCloud's uni-app runtime, which is not served (see README): the page instance that
 * a module is attached to. The host that loads the plug-in hands it in and delivers its events.
 */
public abstract class AbsSDKInstance {

    private final Context context;

    public AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Sends an event to every listener on the JavaScript side. */
    public abstract void fireGlobalEventCallback(String eventName, Map<String, Object> params);
}
