/*
 * Records, once per process, the elapsedRealtime at which the first activity was created.
 */
package com.taltanix.japanesephrases.activity;

import android.os.SystemClock;
import android.util.Log;

/**
 * Startup bookkeeping: notes when the first screen of this process was created.
 */
public class StartupHelper {
    public static long firstActivityCreatedAt;

    public static void onActivityCreated() {
        // Zero means not yet set, so only the first call records and logs.
        if (firstActivityCreatedAt == 0) {
            firstActivityCreatedAt = SystemClock.elapsedRealtime();
            Log.i("StartupHelper", "first activity created at " + firstActivityCreatedAt);
        }
    }
}
