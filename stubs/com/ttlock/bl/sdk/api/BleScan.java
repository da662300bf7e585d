package com.ttlock.bl.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for TTLock's SDK, which is not served (see README): a Bluetooth scan that reports
 * what is within range at once and again each second, on the main thread, until it is stopped.
 */
public class BleScan {

    private static final long PERIOD_MS = 1000;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable sweep;

    public BleScan(Runnable report) {
        sweep = new Runnable() {
            @Override
            public void run() {
                report.run();
                handler.postDelayed(this, PERIOD_MS);
            }
        };
        sweep.run();
    }

    public void stop() {
        handler.removeCallbacks(sweep);
    }
}
