package com.taltanix.japanesephrases;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TabHost;

import com.taltanix.japanesephrases.activity.BaseActivity;
import com.taltanix.japanesephrases.activity.LoginActivity;
import com.taltanix.japanesephrases.dao.AppDataBase;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.security.Security;
import java.util.function.BooleanSupplier;

import app.util.AdConfig;
import app.util.NetworkUtil;
import app.util.SearchHistory;
import app.util.SecureSettings;
import app.util.UserPrefs;
import stub.keystore.AndroidKeyStoreProvider;
import stub.server.AppServer;

/** Shared by the tests: the server stand-in on a free loopback port, and waiting on the app's threads. */
public class TestSupport {

    /**
     * Robolectric's own TabHost shadow keeps the tab indicators out of the TabWidget, where MainActivity
     * looks them up: these two (named in robolectric.properties) let the real TabHost and TabSpec code run.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * Forgets what the app keeps in static fields, so each test starts as a fresh install. The encrypted store is
     * kept once per process by its library, so its values are cleared; the device's Keystore is the host's part.
     */
    public static void resetApp() {
        // On later tests this has no effect, because Security.addProvider returns -1 for a
        // provider name that is already installed. The stub's keys therefore live on across tests.
        Security.addProvider(new AndroidKeyStoreProvider());
        // Only the wrappers are dropped below, so the store itself outlives a test. Its entries
        // are removed with commit, which writes synchronously before the test continues.
        if (SecureSettings.secureStore != null) {
            SecureSettings.secureStore.edit().clear().commit();
        }
        AppDataBase.instance = null;
        SecureSettings.instance = null;
        UserPrefs.instance = null;
        // A language chosen before changed the shared configuration in place: the test's own qualifiers are put back.
        RuntimeEnvironment.setQualifiers(RuntimeEnvironment.getQualifiers());
        SearchHistory.prefs = null;
        LoginActivity.instance = null;
        NetworkUtil.retryCount = 0;
        // 1 is the value the tests assume by default; under it, Splash goes straight to Main. The
        // privacy test sets 0 itself.
        AdConfig.adPosition = 1;
        BaseActivity.adsShowTimes = 0;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Starts the server stand-in (a fresh one each time) and points the app at it. */
    public static int startServer(File sampleFiles) throws Exception {
        // Port 0 lets the server pick any free port, and start returns the one it chose.
        int port = AppServer.start(0, sampleFiles);
        System.setProperty("app.server.url", "http://127.0.0.1:" + port);
        System.setProperty("app.files.url", "http://127.0.0.1:" + port + "/files/");
        return port;
    }

    /** Runs the main looper until the condition holds (replies arrive from the app's network threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A 15-second wall-clock limit rather than looper time, since the awaited replies come
        // from real threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each pass delivers whatever the network threads have posted, then sleeps 20 ms so
            // they can progress. A condition that already holds returns without any idling.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
