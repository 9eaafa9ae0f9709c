package com.taltanix.japanesephrases;

import static com.taltanix.japanesephrases.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.taltanix.japanesephrases.activity.BaseActivity;
import com.taltanix.japanesephrases.activity.LoginActivity;
import com.taltanix.japanesephrases.activity.MainActivity;
import com.taltanix.japanesephrases.activity.PrivacyAgreeActivity;
import com.taltanix.japanesephrases.activity.SplashActivity;
import com.taltanix.japanesephrases.fragment.CatalogueFragment;
import com.taltanix.japanesephrases.fragment.FragmentStrokeSearch;
import com.taltanix.japanesephrases.fragment.HiraganaHomeFragment;
import com.taltanix.japanesephrases.fragment.LearnFragment;
import com.taltanix.japanesephrases.fragment.SettingsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.TreeMap;

import app.util.AdConfig;
import app.util.Md5Util;
import app.util.NetworkUtil;
import app.util.SecureSettings;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import stub.server.AppServer;

/** The start (Splash -> Main with its four tabs, the privacy path) and Main's ads, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // The app keeps its settings, database and ad counters in static fields, so this must run
        // before any activity is built. Without it, a token or member flag from an earlier test
        // would carry over.
        TestSupport.resetApp();
        // Each test gets a new server on a free port, and the URL properties the app reads are
        // pointed at it.
        TestSupport.startServer(null);
    }

    @After
    public void tearDown() {
        AppServer.stop();
        // The offline flag is static on the ad class, so it is cleared even after a failed test;
        // otherwise the next test's interstitial would stay null.
        InterstitialAd.setTestOffline(false);
    }

    @Test
    public void splashRegistersTheDeviceThenMainOpensEachOfItsFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SecureSettings sp = SecureSettings.getInstance(splash);
        // The token arrives in a reply on a network thread. waitUntil keeps idling the main looper
        // so the handler message carrying that reply gets delivered.
        waitUntil(() -> !sp.getToken().equals(""));
        // resetApp leaves adPosition at 1, and in that case the activity started after two seconds
        // of looper time is Main.
        Intent next = nextAfter(splash, 2);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Main is built from the intent Splash sent, so any extras in it reach Main as they would
        // in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        assertEquals(4, host.getTabWidget().getTabCount());
        Class<?>[] pages = {HiraganaHomeFragment.class, CatalogueFragment.class, FragmentStrokeSearch.class, SettingsFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // openTab idles the looper after each click, so the page is attached and resumed
            // before the checks run.
            Fragment page = openTab(main, i);
            assertTrue(page.getClass().getName(), pages[i].isInstance(page));
            assertTrue(page.isResumed());
        }
        // Returning to the first tab after the other three checks that the home page's nested
        // pager and its first child page are present when the tab is shown again.
        HiraganaHomeFragment home = (HiraganaHomeFragment) openTab(main, 0);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof LearnFragment);
    }

    @Test
    public void withAdPositionZeroThePrivacyScreenComesFirstAndAfterAgreeingMain() {
        // Set before Splash is built, since resetApp put it back to 1 for this test.
        AdConfig.adPosition = 0;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent privacy = nextAfter(splash, 3);
        assertEquals(PrivacyAgreeActivity.class.getName(), privacy.getComponent().getClassName());

        PrivacyAgreeActivity agree = Robolectric.buildActivity(PrivacyAgreeActivity.class, privacy).setup().get();
        // Agreeing must be stored: the second launch below still has adPosition 0, yet skips the
        // privacy screen.
        agree.findViewById(R.id.agree).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());

        // The next launch goes straight to Main.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextAfter(again, 3).getComponent().getClassName());
    }

    @Test
    public void aNonMemberSeesTheBannerAndAnInterstitialOnceEveryFewStarts() {
        // setup runs create, start and resume. Idling the looper afterwards delivers the results
        // that the first banner and interstitial loads posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.mAdView.getVisibility());
        InterstitialAd loaded = main.interstitialAd;
        assertNotNull(loaded);
        // Each pass is one leave-and-return cycle. For the first AD_RESHOW_TIME passes, the loaded
        // interstitial must stay the same object, meaning it was not shown. For example, with a
        // value of 3, restarts 1 to 3 keep it and the fourth shows it.
        for (int start = 1; start <= BaseActivity.AD_RESHOW_TIME; start++) {
            controller.pause().stop().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertSame("shown too early, start " + start, loaded, main.interstitialAd);
        }
        // This restart, number AD_RESHOW_TIME + 1, crosses the threshold.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Shown, dismissed, and the next one loaded; then nothing more is pending.
        assertNotSame(loaded, main.interstitialAd);
        assertNotNull(main.interstitialAd);
        // The static start counter is back at zero once an ad has been shown, so counting begins
        // again for the next one.
        assertEquals(0, BaseActivity.adsShowTimes);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void offlineAFailedInterstitialIsNotAskedForAgainAtOnce() {
        // Set before Main is built, so the very first interstitial load already fails.
        InterstitialAd.setTestOffline(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(main.interstitialAd);
        // Duration.ZERO means nothing is scheduled on the main looper at all, so the failed load
        // queued no delayed retry.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aMemberLoggedInAtTheStandInSeesNoBannerAndNoInterstitial() throws Exception {
        register("member@example.com", "secret1");
        AppServer.setMember("member@example.com", true);
        Intent next = logIn("member@example.com", "secret1");
        assertTrue(SecureSettings.getInstance(RuntimeEnvironment.getApplication()).isMember());

        // Built from the intent LoginActivity started, after the member flag has been stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.mAdView.getVisibility());
        assertNull(main.interstitialAd);
    }

    @Test
    public void aRightwardSwipeClosesTheScreenFromAnywhereOrWithoutTheFlagOnlyFromTheLeftEdge() {
        PrivacyAgreeActivity privacy = Robolectric.buildActivity(PrivacyAgreeActivity.class).setup().get();
        // The decor view's width is the width Robolectric laid the window out at; the drags below
        // are measured against it.
        float width = privacy.getWindow().getDecorView().getWidth();
        // With this off, a drag starting mid-screen is ignored, but one starting at x = 1, at the
        // left edge, finishes the activity.
        privacy.setSwipeAnyWhere(false);
        swipe(privacy, width / 2, width);
        assertFalse(privacy.isFinishing());
        swipe(privacy, 1, width / 2);
        assertTrue(privacy.isFinishing());

        // A fresh activity is needed because the first one is already finishing. No
        // setSwipeAnyWhere call is made here, and the mid-screen drag still closes it, so swiping
        // from anywhere is the default.
        PrivacyAgreeActivity again = Robolectric.buildActivity(PrivacyAgreeActivity.class).setup().get();
        swipe(again, width / 2, width - 1);
        assertTrue(again.isFinishing());
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        // A DOWN at fromX and an UP 50 ms later at toX, both at y = 100 with no MOVE in between,
        // make a purely horizontal drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    // ------------------------------------------------------------------ shared by the start, settings and sync tests

    /** Taps the row at this position of a list, scrolled into view. */
    static void click(RecyclerView rows, int position) {
        // Scrolling and then idling lets the list lay the row out.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would end in a NullPointerException on the next line.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the splash's delay and returns the activity it starts. */
    static Intent nextAfter(Activity splash, int seconds) {
        // Idling for looper time runs the splash's posted delay without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // getNextStartedActivity also removes the intent from the shadow's queue, so a second call
        // sees only a later start.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Clicks Main's tab and returns the fragment it shows. */
    static Fragment openTab(MainActivity main, int index) {
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        // Clicks the indicator view as a user would, rather than setting the current tab. This
        // depends on RealTabHost, which keeps the indicators inside the TabWidget.
        host.getTabWidget().getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentTabHost adds each tab's fragment under that tab's tag, so the current tag finds
        // the page being shown.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
        assertNotNull(page);
        // A null view would mean the fragment is attached but its layout has not been created yet.
        assertNotNull(page.getView());
        return page;
    }

    /** Creates an account at the stand-in, as RegisterActivity's request does. */
    static void register(String email, String password) throws Exception {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("email", email);
        // The password is sent as its MD5 form. The TreeMap keeps the parameters in key order when
        // they are signed.
        params.put("password", Md5Util.md5(password));
        params.put("uuid", "test-device");
        final Message[] reply = new Message[1];
        NetworkUtil.postRequest(RequestSigner.sign(params, RandomStrings.generate(16)),
                NetworkUtil.getServerUrl() + "/acme_ssm_app/appuser/register.do", new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // The message is copied because the looper recycles msg once handleMessage
                        // returns.
                        reply[0] = Message.obtain(msg);
                    }
                });
        waitUntil(() -> reply[0] != null);
        // The reply body is JSON text in msg.obj; any msg code other than 10023 fails the test.
        assertEquals(10023, new JSONObject((String) reply[0].obj).getInt("msg"));
    }

    /** Logs in through LoginActivity as the user does; returns the Main it starts. */
    static Intent logIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The click sends the login request on the app's network thread. waitUntil then idles
        // until the activity finishes after handling the reply.
        login.findViewById(R.id.bt_login).performClick();
        waitUntil(login::isFinishing);
        assertTrue(SecureSettings.getInstance(login).isLogin());
        return shadowOf(login).getNextStartedActivity();
    }
}
