/*
 * Exercises the app's core through Robolectric with no screen involved: it reads the bundled
 * content database through its DAOs, records study sessions with DailyTimeUpdater and checks the
 * settings that result, and sends signed, encrypted requests through NetworkUtil to a local
 * server. Each test starts from TestSupport.resetApp, so singletons such as AppDataBase and
 * SecureSettings are rebuilt for it. Database work goes through offMain. Network replies arrive as
 * Messages on a main-looper Handler, and the test polls for them with waitUntil before reading
 * them.
 */
package com.taltanix.japanesephrases;

import static com.taltanix.japanesephrases.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taltanix.japanesephrases.dao.AppDataBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.clockin.DailyTimeUpdater;
import app.model.ClockInModel;
import app.model.LettersModel;
import app.util.KeyValuePair;
import app.util.NetworkUtil;
import app.util.SecureSettings;
import app.util.crypto.AesCipher;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import app.util.crypto.ResponseDecoder;

/** The core as the app joins it: content database, study time, settings, signed requests. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * The Robolectric application is passed to every getInstance call, so all singletons in a test
     * share one context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resetting first keeps one test's stored totals or rows from changing another test's
        // counts, such as the streak or the study time.
        TestSupport.resetApp();
    }

    @Test
    public void contentDatabaseOpensFromItsAsset() throws Exception {
        // The singleton opens the database that ships as an asset, so the exact row counts and
        // positions below depend on that asset's contents.
        AppDataBase db = AppDataBase.getInstance(context);
        List<LettersModel> kana = offMain(() -> db.getLettersDao().getAll());
        // The three index checks pin the row order: あ at 0, が at 46 and きゃ at 71 of the 104 rows.
        assertEquals(104, kana.size());
        assertEquals("あ", kana.get(0).getHiragana());
        assertEquals("が", kana.get(46).getHiragana());
        assertEquals("きゃ", kana.get(71).getHiragana());
        // For a stored word, getWord returns a row whose word equals the key. For an unknown key
        // it returns null.
        assertEquals("日", offMain(() -> db.getSheetDao().getWord("日")).word);
        assertNull(offMain(() -> db.getSheetDao().getWord("x")));
        // Lessons are looked up by keys such as lesson_h_a. LearningTest's assertLesson also
        // relies on a lesson having at least two sentences.
        assertTrue(offMain(() -> db.getSheetDao().getSentences("lesson_h_a")).size() >= 2);
    }

    @Test
    public void dailyTimeUpdaterAddsSessionsAndCountsTheStreak() throws Exception {
        SecureSettings sp = SecureSettings.getInstance(context);
        // The daily target is 60000 ms. Yesterday's 120000 and today's total of 80000 both exceed
        // it, which is what makes the streak two days.
        sp.setDayPlTime(60000);
        final AppDataBase db = AppDataBase.getInstance(context);
        // Yesterday's study reached the target: today's session, once past it, makes a streak of two.
        ClockInModel yesterday = new ClockInModel();
        // Clock-in rows are keyed by local midnight in milliseconds. Today's row is therefore
        // c.getTimeInMillis(), and yesterday's is that value minus 86400000.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        yesterday.setClockInId(c.getTimeInMillis() - 24 * 60 * 60 * 1000L);
        // Duration and reserve1 are stored as strings. Reserve1 is given the same 60000 as the
        // daily target set above.
        yesterday.setDuration("120000");
        yesterday.setReserve1("60000");
        // The insert runs off the main thread for the same reason the queries do. The callable
        // returns null only because offMain needs a value.
        offMain(() -> {
            db.getClockInDao().insert(yesterday);
            return null;
        });

        // Two sessions that end at once both count, on one row for today.
        new DailyTimeUpdater().updateTodayTime(context, 0, 50000);
        new DailyTimeUpdater().updateTodayTime(context, 0, 30000);
        // The test waits for both values at once, because the total and the streak can be stored
        // at different moments.
        waitUntil(() -> sp.getPlCount() == 80000 && sp.getConsecutiveDays() == 2);
        assertEquals("80000", offMain(() -> db.getClockInDao().getById(c.getTimeInMillis())).getDuration());
        assertEquals(80000, sp.getPlCount());
        // Accumulated days counts yesterday's inserted row and today's new one, giving 2.
        assertEquals(2, sp.getAccumulatedDays());
    }

    @Test
    public void signedRequestsRoundTripAndABadSignatureIsRefused() throws Exception {
        // A null folder starts the server with no files to serve. LearningTest passes a folder of
        // sample videos instead.
        TestSupport.startServer(null);
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("uuid", "device-1");
        // Each request gets a fresh 16-character key. The reply's data field is AES-encrypted with
        // that same key, so the key must be kept to decrypt it, and the result is then passed
        // through ResponseDecoder before JSON parsing.
        String key = RandomStrings.generate(16);
        // The TreeMap keeps the parameters sorted by key before RequestSigner.sign turns them into
        // the KeyValuePair list that is posted.
        JSONObject reply = post(RequestSigner.sign(params, key), "/example_ssm_app/appuser/postSystemInfo.do");
        assertEquals(20201, reply.getInt("msg"));
        // The decoded user supplies the userId and accessToken that the second request must carry.
        JSONObject user = new JSONObject(ResponseDecoder.decode(AesCipher.decrypt(reply.getString("data"), key)));

        params = new TreeMap<>();
        params.put("userId", user.getString("userId"));
        params.put("accessToken", user.getString("accessToken"));
        params.put("fileName", "a.mp3");
        // The second reply is encrypted with this new key, so decrypting it with the first key
        // would fail.
        key = RandomStrings.generate(16);
        // The signed list is kept so it can be changed and sent again below.
        ArrayList<KeyValuePair> signed = RequestSigner.sign(params, key);
        reply = post(signed, "/chaojia_ssm_app/appGetRes/getDownloadFileUrl.do");
        assertEquals(10094, reply.getInt("msg"));
        String url = new JSONObject(ResponseDecoder.decode(AesCipher.decrypt(reply.getString("data"), key))).getString("data");
        assertTrue(url, url.contains("a.mp3"));

        // Changing a value after signing, without signing again, makes the server answer with a
        // different msg code than the accepted request.
        for (KeyValuePair pair : signed) {
            if (pair.key.equals("fileName")) {
                pair.value = "b.mp3";
            }
        }
        assertEquals(10001, post(signed, "/chaojia_ssm_app/appGetRes/getDownloadFileUrl.do").getInt("msg"));

        // A server that takes the connection and closes it unanswered fails without a refused connection: it is reported too.
        ServerSocket silent = new ServerSocket(0);
        new Thread(() -> {
            try {
                while (true) silent.accept().close();
            } catch (IOException e) {
                // closed at the end of the test
            }
        }).start();
        // A one-element array lets the anonymous Handler store a result that the test thread can
        // then poll.
        final Message[] failed = new Message[1];
        NetworkUtil.postRequest(signed, "http://127.0.0.1:" + silent.getLocalPort() + "/chaojia_ssm_app/appGetRes/getDownloadFileUrl.do", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) takes a copy, because the looper recycles the original once
                // handleMessage returns.
                failed[0] = Message.obtain(msg);
            }
        });
        waitUntil(() -> failed[0] != null);
        // An arg1 of 0 is the failure report. post below requires 1 for a success.
        assertEquals(0, failed[0].arg1);
        // Closing the socket makes accept throw, which ends the loop on the server thread.
        silent.close();
    }

    /** Room refuses queries on the main thread, which is the test's. */
    private static <T> T offMain(Callable<T> query) throws Exception {
        // Each call submits the query to a new single-thread executor and blocks on get. The
        // query's result is returned, and any exception it throws reaches the test wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /**
     * Sends to NetworkUtil.getServerUrl() plus the path, then waits for the handler. It requires a
     * successful arg1 and a non-null string in obj, and returns that string parsed as JSON.
     */
    private static JSONObject post(ArrayList<KeyValuePair> params, String path) throws Exception {
        final Message[] reply = new Message[1];
        NetworkUtil.postRequest(params, NetworkUtil.getServerUrl() + path, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        });
        waitUntil(() -> reply[0] != null);
        assertEquals(1, reply[0].arg1);
        assertNotNull(reply[0].obj);
        return new JSONObject((String) reply[0].obj);
    }
}
