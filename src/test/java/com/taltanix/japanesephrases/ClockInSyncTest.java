package com.taltanix.japanesephrases;

import static com.taltanix.japanesephrases.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.taltanix.japanesephrases.activity.MainActivity;
import com.taltanix.japanesephrases.dao.AppDataBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.clockin.DailyTimeUpdater;
import app.clockin.dao.ClockInDao;
import app.model.ClockInModel;
import app.model.TextWrapper;
import app.util.NetworkUtil;
import app.util.SecureSettings;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import stub.server.AppServer;

/** ClockInSyncer against the server stand-in: logging out uploads the clock-ins, logging in merges them back. */
@RunWith(RobolectricTestRunner.class)
public class ClockInSyncTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * 15 minutes, stored as each row's reserve1 target, so a day counts only if its duration is
     * above it.
     */
    private static final long TARGET = 15 * 60 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer(null);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void logoutUploadsTheClockInsAndTheNextLoginMergesThemWithTheLocalOnes() throws Exception {
        SecureSettings sp = SecureSettings.getInstance(context);
        ClockInDao dao = AppDataBase.getInstance(context).getClockInDao();
        StartTest.register("learner@example.com", "secret1");
        StartTest.logIn("learner@example.com", "secret1");
        // Removing the sticky event waits for the first login's merge and also clears the event,
        // so the later wait can only be met by the second login's merge.
        waitUntil(() -> EventBus.getDefault().removeStickyEvent(TextWrapper.class) != null);   // its merge is done
        String token = sp.getToken();
        String userId = sp.getUserId();

        // Studied three days ago and today, both over the target.
        long today = todayMidnight();
        offMain(() -> dao.insert(row(today - 3 * DAY, 20 * 60 * 1000L)));
        // Today gets 16 minutes through the updater. With 20 minutes three days ago, both days are
        // over the 15-minute target, so the total reaches 2.
        new DailyTimeUpdater().updateTodayTime(context, 0, 16 * 60 * 1000L);
        waitUntil(() -> sp.getAccumulatedDays() == 2);

        // Log out from the settings tab: the upload still goes out under the account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.click(StartTest.openTab(main, 3).getView().findViewById(R.id.recyclerView), 3);
        assertFalse(sp.isLogin());
        // The token and userId are read before logging out, because logging out empties the stored
        // userId.
        JSONObject uploaded = waitForServerClockIns("learner@example.com", token, userId);
        // Both counted days arrive on the server in clockDays.
        assertEquals(2, uploaded.getJSONArray("clockDays").length());

        // This install has lost those rows but studied yesterday; logging in merges both sides.
        offMain(() -> {
            dao.deleteAll();
            dao.insert(row(today - DAY, 18 * 60 * 1000L));
        });
        StartTest.logIn("learner@example.com", "secret1");
        waitUntil(() -> EventBus.getDefault().getStickyEvent(TextWrapper.class) != null);
        assertEquals("2222", EventBus.getDefault().getStickyEvent(TextWrapper.class).getText());
        Map<Long, String> rowsByDay = new HashMap<>();
        for (ClockInModel model : offMain(dao::getAll)) {
            // Maps each row's day key to its duration so each day can be checked on its own.
            rowsByDay.put(model.getClockInId(), model.getDuration());
        }
        // After the merge all three days exist: the server's day three days back, the local day
        // yesterday and today.
        assertEquals(String.valueOf(20 * 60 * 1000L), rowsByDay.get(today - 3 * DAY));
        assertEquals(String.valueOf(18 * 60 * 1000L), rowsByDay.get(today - DAY));
        assertEquals(String.valueOf(16 * 60 * 1000L), rowsByDay.get(today));
        // 20, 18 and 16 minutes all beat 15, so 3 days count. Yesterday and today are in a row but
        // the day before yesterday is missing, so the streak is 2.
        assertEquals(3, sp.getAccumulatedDays());
        assertEquals(2, sp.getConsecutiveDays());

        // The settings tab shows the merged days once it shows again.
        MainActivity after = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new activity builds the settings tab from the merged counts.
        View settings = StartTest.openTab(after, 3).getView();
        assertEquals("3", ((TextView) settings.findViewById(R.id.study_days)).getText().toString());
        assertEquals("2", ((TextView) settings.findViewById(R.id.continuous_study_days)).getText().toString());
    }

    @Test
    public void aFirstLoginWithNoClockInsOnTheServerStillMergesTheLocalOnes() throws Exception {
        // Yesterday stayed under the target: the merge counts no study day, whatever the counts said before.
        SecureSettings sp = SecureSettings.getInstance(context);
        // Starting the counts at 1 shows that the merge recomputes them from the rows: 10 minutes
        // is under the 15-minute target, so both drop to 0.
        sp.setAccumulatedDays(1);
        sp.setConsecutiveDays(1);
        offMain(() -> AppDataBase.getInstance(context).getClockInDao().insert(row(todayMidnight() - DAY, 10 * 60 * 1000L)));
        StartTest.register("new@example.com", "secret1");
        StartTest.logIn("new@example.com", "secret1");
        waitUntil(() -> EventBus.getDefault().getStickyEvent(TextWrapper.class) != null);
        assertEquals(0, sp.getAccumulatedDays());
        assertEquals(0, sp.getConsecutiveDays());
    }

    /**
     * Builds a row for the given day start with the shared 15-minute target.
     */
    private static ClockInModel row(long day, long duration) {
        ClockInModel model = new ClockInModel();
        model.setClockInId(day);
        model.setDuration(String.valueOf(duration));
        model.setReserve1(String.valueOf(TARGET));
        return model;
    }

    /**
     * Midnight in the device's default time zone, the same kind of day start the row keys use.
     */
    private static long todayMidnight() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTimeInMillis();
    }

    /** Asks the stand-in for the account's clock-ins (queryClockInData) until it has some. */
    private static JSONObject waitForServerClockIns(String email, String token, String userId) throws Exception {
        // Array holder so the polling lambda can hand the parsed result out.
        final JSONObject[] clockInData = new JSONObject[1];
        waitUntil(() -> {
            try {
                // The TreeMap keeps the parameters sorted by key before they are signed.
                TreeMap<String, Object> params = new TreeMap<>();
                params.put("email", email);
                params.put("accessToken", token);
                params.put("userId", userId);
                params.put("clockInData", email);
                // A new random key for each attempt; the reply's data is decrypted with this same
                // key.
                String key = RandomStrings.generate(16);
                final Message[] reply = new Message[1];
                NetworkUtil.postRequest(RequestSigner.sign(params, key),
                        NetworkUtil.getServerUrl() + "/chaojia_ssm_app/appuser/queryClockInData.do", new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                // The message is copied because the looper recycles the original
                                // once handleMessage returns.
                                reply[0] = Message.obtain(msg);
                            }
                        });
                waitUntil(() -> reply[0] != null);
                JSONObject json = new JSONObject((String) reply[0].obj);
                // Any msg code other than 10111 makes this poll return false, so the wait tries
                // again.
                if (json.getInt("msg") != 10111) {
                    return false;
                }
                String data = app.util.crypto.ResponseDecoder.decode(app.util.crypto.AesCipher.decrypt(json.getString("data"), key));
                // clockData is itself a JSON string whose clockInData is another JSON string.
                // Empty means nothing has been uploaded yet, so the poll goes on.
                String clockIns = new JSONObject(new JSONObject(data).getString("clockData")).getString("clockInData");
                clockInData[0] = clockIns.isEmpty() ? null : new JSONObject(clockIns);
                return clockInData[0] != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(clockInData[0]);
        return clockInData[0];
    }

    private static <T> T offMain(Callable<T> query) throws Exception {
        // get blocks until the task finishes and returns its result; a failure in the task comes
        // back as an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static void offMain(Runnable change) throws Exception {
        Executors.newSingleThreadExecutor().submit(change).get();
    }
}
