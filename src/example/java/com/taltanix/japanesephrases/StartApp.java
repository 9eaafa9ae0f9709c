/*
 * Boots the app under Robolectric and walks its screens, saving a picture and the visible texts of
 * each. start first prepares the output folder, the local server from TestSupport and the keystore
 * provider. It then loops: launch an intent, save the screen, and take the next activity that
 * screen started, until none is left. After the first screen it waits for the device token and
 * moves the main looper clock forward so the delayed move can happen. When the walk ends on
 * MainActivity, each tab is clicked and saved. The field count is shared by start and save: it
 * numbers the files and marks the first screen.
 */
package com.taltanix.japanesephrases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.taltanix.japanesephrases.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.time.Duration;

import app.util.SecureSettings;
import stub.keystore.AndroidKeyStoreProvider;

/**
 * The start command, an example and not a test: starts the server stand-in, boots the app under Robolectric
 * from its launcher activity, follows each activity it starts (Splash -> Main), opens each of Main's four
 * tabs, and saves a PNG and the texts of every screen reached into a folder it prints
 * (-Dstart.screens=DIR, default target/start-screens).
 *
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * Folder for all PNG and text files, set at the start of start before any save.
     */
    private File folder;
    /**
     * Number of screens saved so far; save increments it before use, so the first file is 01 and
     * count == 1 right after the first screen.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // The system property wins; otherwise the path is relative to the working directory, made
        // absolute so the printed path can be followed.
        folder = new File(System.getProperty("start.screens", "target/start-screens")).getAbsoluteFile();
        folder.mkdirs();
        File samples = new File("src/test/files");
        // Sample files are handed over only when the folder exists, else null.
        int port = TestSupport.startServer(samples.isDirectory() ? samples : null);
        System.out.println("Server stand-in on http://127.0.0.1:" + port);
        // The device's Android Keystore, which the app's encrypted settings need and the host lacks.
        Security.addProvider(new AndroidKeyStoreProvider());

        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent declared in the manifest; if it is null the loop never runs and
        // current stays null.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        while (next != null) {
            current = launch(next);
            save(current, current.getClass().getSimpleName());
            // True only right after the first launched activity was saved.
            if (count == 1) {
                // The splash registers the device with the stand-in, then moves on after its delay.
                SecureSettings sp = SecureSettings.getInstance(app);
                // Polls until the stored token is no longer empty, which shows registration with
                // the local server is done; getToken must not return null here.
                TestSupport.waitUntil(() -> !sp.getToken().equals(""));
                // Advances the main looper clock by 3 seconds so work posted with a delay runs
                // now; the splash's start of the next activity is then queued.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            // Null when the screen started nothing with a component, which ends the walk.
            next = nextActivity(current);
        }
        // Tabs are opened only if the last screen reached is MainActivity.
        if (current instanceof MainActivity) {
            FragmentTabHost host = current.findViewById(android.R.id.tabhost);
            // For each tab: click it, let the fragments load, then save under its index and tag,
            // e.g. tab 0 with tag "home" gives "MainActivity-tab0-home".
            for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
                host.getTabWidget().getChildTabViewAt(i).performClick();
                settle();
                save(current, "MainActivity-tab" + i + "-" + host.getCurrentTabTag());
            }
        }
        System.out.println("Screens saved in " + folder);
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so its views exist
        // and can be drawn.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity this one started, skipping intents that name none (permission requests). */
    private static Intent nextActivity(Activity activity) {
        Intent next;
        // Drains the started-activity queue in order; intents without a component, such as
        // permission requests, are passed over.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** Lets the app's threads and posted work finish, then lays out. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds of running posted main looper work, each followed by 40 ms of real time,
        // give background threads about 600 ms to post their results.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    private void save(Activity activity, String name) throws Exception {
        // Every character other than letters, digits, underscore and dash becomes underscore, and
        // the number is padded to two digits, e.g. third save of "Tab 1" gives "03-Tab_1".
        String file = String.format("%02d-%s", ++count, name.replaceAll("[^A-Za-z0-9_-]", "_"));
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: createBitmap throws if its width or height is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(folder, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Same base name as the PNG, so each picture pairs with its text file.
        try (PrintWriter out = new PrintWriter(new File(folder, file + ".txt"), StandardCharsets.UTF_8)) {
            texts(root, out);
        }
        System.out.println("Saved " + file + ".png");
    }

    private static void texts(View view, PrintWriter out) {
        // isShown also checks every ancestor, so hidden subtrees are skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; texts are written depth first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
