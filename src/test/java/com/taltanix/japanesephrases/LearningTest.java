/*
 * Drives the kana and lesson screens of MainActivity's first two tabs, plus
 * LearnKanaDetailActivity, under Robolectric, checking each tap against the intents, dialogs and
 * settings it produces. Before each test, the app singletons and the fragments' static state are
 * reset and every media clip gets a 200 ms duration. After each test, AppServer is stopped.
 * Fragments are found by a recursive search of the fragment tree. RecyclerView rows are created by
 * scrolling to them and laying the list out at a fixed size. Expected lesson contents are read
 * straight from the content database off the main thread and compared with the intent's list.
 */
package com.taltanix.japanesephrases;

import static android.os.Looper.getMainLooper;
import static com.taltanix.japanesephrases.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taltanix.japanesephrases.activity.DailyPhrasesCatalogueActivity;
import com.taltanix.japanesephrases.activity.LearnKanaDetailActivity;
import com.taltanix.japanesephrases.activity.MainActivity;
import com.taltanix.japanesephrases.activity.ProVersionActivity;
import com.taltanix.japanesephrases.activity.SplashActivity;
import com.taltanix.japanesephrases.dao.AppDataBase;
import com.taltanix.japanesephrases.fragment.CatalogueFragment;
import com.taltanix.japanesephrases.fragment.ChartFragment;
import com.taltanix.japanesephrases.fragment.LearnFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.model.LettersModel;
import app.model.SentenceListItem;
import app.model.SentenceModel;
import app.util.AdConfig;
import app.util.SecureSettings;
import stub.server.AppServer;

/** Kana grid, kana detail, kana chart and lesson catalogue, from Main's first two tabs, with the content database. */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    /** Robolectric's TabHost shadow keeps the tab indicators out of the TabWidget, where Main looks them up. */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Fetched after resetApp, so it is the same SecureSettings instance the screens of this test
     * use.
     */
    private SecureSettings sp;

    @Before
    public void freshState() {
        // App singletons and the screens' static lists outlive a test; each test starts from a new app.
        TestSupport.resetApp();
        LearnFragment.phrases = new ArrayList<>();
        ChartFragment.kanaItems = new ArrayList<>();
        // A value of -1 leaves no catalogue row selected when the fragment is created.
        CatalogueFragment.selectedPosition = -1;
        sp = SecureSettings.getInstance(context);
        // Any clip "plays" for 200 ms once its asset opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void stopServer() {
        // Runs after every test, including those that never started a server or that failed
        // part-way.
        AppServer.stop();
    }

    @Test
    public void kanaGridOpensAHiraganaAtOnceAndAKatakanaThroughTheRewardedAd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LearnFragment learn = find(main.getSupportFragmentManager(), LearnFragment.class);
        // Both the grid's adapter and the rewarded ad must be ready, because the katakana tap
        // below goes through the ad.
        waitUntil(() -> learn.adapter != null && learn.rewardedAd != null);

        // Position 0 is the hiragana header, so hiragana cell n is at 1 + n. Katakana cells follow
        // 51 cells and a second header, so cell n is at 1 + 51 + 1 + n.
        cell(learn.recyclerView, 1 + 1).performClick();                 // hiragana cell 1: い
        Intent hiragana = shadowOf(main).getNextStartedActivity();
        assertEquals(LearnKanaDetailActivity.class.getName(), hiragana.getComponent().getClassName());
        assertEquals("Hiragana", hiragana.getStringExtra("PRAME_TYPE"));
        assertEquals(1, hiragana.getIntExtra("position", -1));
        // The whole 104-row list is passed, and position selects the kana within it.
        assertEquals(104, new Gson().fromJson(hiragana.getStringExtra("phrasesArray"), LettersModel[].class).length);
        // Cell 36 is a blank cell in both sections. Because blank cells take no list entry, cell
        // 40 maps to list entry 38.
        assertFalse(cell(learn.recyclerView, 1 + 36).isClickable());          // empty cells take no tap
        assertFalse(cell(learn.recyclerView, 1 + 51 + 1 + 36).isClickable());

        // A non-member's katakana opens the dialog; watching the ad opens the kana (cell 40 is list entry 38, ラ).
        cell(learn.recyclerView, 1 + 51 + 1 + 40).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.clock_in_dialog_msg), shadowOf(dialog).getMessage().toString());
        // The neutral button takes the rewarded-ad path. Idling runs the reward callback, which
        // starts the detail screen.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        Intent katakana = shadowOf(main).getNextStartedActivity();
        assertEquals("Katakana", katakana.getStringExtra("PRAME_TYPE"));
        assertEquals(38, katakana.getIntExtra("position", -1));
    }

    @Test
    public void kanaDetailShowsTheKanaStepsOnAndOpensTheLessonOfItsRow() throws Exception {
        // Videos already downloaded: no request is made.
        File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        for (String video : new String[]{"h_ka_stroke.mp4", "ka_p.mp4", "h_ki_stroke.mp4", "ki_p.mp4"}) {
            assertTrue(new File(downloads, video).createNewFile());
        }
        // Hiragana position 5 is か, and its stroke video source is the local file path.
        LearnKanaDetailActivity detail = Robolectric.buildActivity(LearnKanaDetailActivity.class, detailIntent("Hiragana", 5)).setup().get();
        assertEquals("か", detail.kanaText.getText().toString());
        assertEquals(context.getString(R.string.skill_ka), detail.nameText.getText().toString());
        assertEquals(context.getString(R.string.tip_h_ka), detail.translationText.getText().toString());
        assertEquals(context.getString(R.string.ex_ka), detail.meaningText.getText().toString());
        assertEquals(downloads + "/h_ka_stroke.mp4", detail.strokeVideo.jzDataSource.getCurrentUrl());
        assertFalse(detail.loadingDialog.isShowing());
        detail.speakerIcon.performClick();
        // The speaker starts playback, which the 200 ms clip from setUp allows.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(detail.audioPlayer.player).getState());

        // Next moves to position 6, き, and its pronunciation video also comes from the local file.
        detail.nextButton.performClick();
        assertEquals("き", detail.kanaText.getText().toString());
        assertEquals(downloads + "/ki_p.mp4", detail.pronunciationVideo.jzDataSource.getCurrentUrl());

        // The stroke button opens the lesson of か's row, lesson_h_ka, at catalogue position 2 and
        // type 0. The expected sentences are read from the database directly.
        detail.strokeButton.performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent lesson = shadowOf(detail).getNextStartedActivity();
        List<SentenceModel> sentences = offMain(() -> AppDataBase.getInstance(context).getSheetDao().getSentences("lesson_h_ka"));
        assertLesson(lesson, context.getString(R.string.lesson_h_ka), 2, 0, sentences);
    }

    @Test
    public void kanaDetailFetchesAMissingVideoFromTheServerAndEndsTheSpinner() throws Exception {
        // The server serves the kanastrokes folder. It holds only the first katakana's two videos,
        // with small known byte contents.
        File samples = tmp.newFolder("samples");
        File strokes = new File(samples, "kanastrokes");
        assertTrue(strokes.mkdir());
        Files.write(new File(strokes, "k_a_stroke.mp4").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(strokes, "a_p.mp4").toPath(), new byte[]{4, 5, 6});
        TestSupport.startServer(samples);
        // Building SplashActivity registers the device, and a non-empty token shows that the
        // registration has finished.
        Robolectric.buildActivity(SplashActivity.class).setup();       // registers the device
        waitUntil(() -> !sp.getToken().equals(""));

        // Katakana position 0 has no local videos, so the spinner shows while both are fetched.
        // The test waits until both data sources are set and the spinner is gone.
        LearnKanaDetailActivity detail = Robolectric.buildActivity(LearnKanaDetailActivity.class, detailIntent("Katakana", 0)).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().contains(detail.loadingDialog));
        waitUntil(() -> detail.strokeVideo.jzDataSource != null && detail.pronunciationVideo.jzDataSource != null
                && !detail.loadingDialog.isShowing());
        assertEquals("ア", detail.romajiText.getText().toString());
        File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The stored bytes equal the served bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(downloads, "k_a_stroke.mp4").toPath()));   // plain, playable
        assertEquals(downloads + "/a_p.mp4", detail.pronunciationVideo.jzDataSource.getCurrentUrl());

        // A file the store lacks: the download fails and the spinner still ends.
        detail.nextButton.performClick();
        assertTrue(detail.loadingDialog.isShowing());
        waitUntil(() -> !detail.loadingDialog.isShowing());
        assertFalse(new File(downloads, "k_i_stroke.mp4").exists());
    }

    @Test
    public void kanaDetailEndsTheSpinnerWhenTheServerRefusesAnUnknownDevice() throws Exception {
        // Without a SplashActivity registration the server refuses the request. The spinner still
        // ends, and no video source is set.
        TestSupport.startServer(null);
        LearnKanaDetailActivity detail = Robolectric.buildActivity(LearnKanaDetailActivity.class, detailIntent("Hiragana", 0)).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().contains(detail.loadingDialog));
        waitUntil(() -> !detail.loadingDialog.isShowing());
        assertNull(detail.strokeVideo.jzDataSource);
    }

    @Test
    public void chartTapPlaysTheKanaShowsItsPopupWhichClosesAndEverySoManyTapsAsksForARating() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChartFragment chart = find(main.getSupportFragmentManager(), ChartFragment.class);
        waitUntil(() -> chart.adapter != null);
        // Three header rows plus rows of 51, 25 and 33 give 112 items.
        assertEquals(3 + 51 + 25 + 33, chart.adapter.getItemCount());

        // Position 1 is the first row under the header, あ. Its extra text is the R.string.a
        // resource.
        View a = cell(chart.recyclerView, 1);
        assertEquals(context.getString(R.string.a), ((TextView) a.findViewById(R.id.extra_text)).getText().toString());
        a.performClick();
        // Tapping a cell attaches the popup to the fragment's root and plays the kana. Close
        // detaches it and sets detailHidden.
        assertSame(chart.root, chart.popupView.getParent());
        assertEquals("あ", chart.primaryText.getText().toString());
        assertEquals(context.getString(R.string.ex_a), chart.categoryText.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(chart.voicePlayer.player).getState());
        chart.mClose.performClick();
        assertNull(chart.popupView.getParent());
        assertTrue(chart.detailHidden);

        // The (adType + 2)th tap brings the rating dialog; rating opens the store page.
        for (int tap = 2; tap < AdConfig.adType + 2; tap++) {
            a.performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        a.performClick();
        androidx.appcompat.app.AlertDialog rating = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // Rating sets the rated flag and opens the market URL built from the package name.
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(sp.isRate());
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void chartWithNoColumnSelectedShowsItsPromptUntilOneIsBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChartFragment chart = find(main.getSupportFragmentManager(), ChartFragment.class);
        waitUntil(() -> chart.adapter != null);
        // Deselecting all three columns replaces the first header with the prompt and hides the
        // other section headers.
        chart.view.findViewById(R.id.layoutHiragana).performClick();
        chart.view.findViewById(R.id.layoutKatakana).performClick();
        chart.view.findViewById(R.id.layoutRoman).performClick();
        assertEquals(context.getString(R.string.please_select_at_least_one), header(chart.recyclerView, 0).getText().toString());
        assertEquals(View.GONE, header(chart.recyclerView, 1 + 51).getVisibility());

        // With only the Roman column back, the gojuon header returns and each cell hides its kana
        // but shows the extra text.
        chart.view.findViewById(R.id.layoutRoman).performClick();
        assertEquals(context.getString(R.string.gojuon), header(chart.recyclerView, 0).getText().toString());
        View a = cell(chart.recyclerView, 1);
        assertEquals(View.GONE, a.findViewById(R.id.kana_text).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.extra_text).getVisibility());
    }

    @Test
    public void catalogueExpandsOpensAFreeCourseAndUnlocksALockedOneWithTheRewardedAd() throws Exception {
        // Granting the storage permission up front keeps the catalogue from asking for it when a
        // lesson opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CatalogueFragment catalogue = catalogueTab(main);
        RecyclerView list = catalogue.recyclerView;
        waitUntil(() -> catalogue.rewardedAd != null);
        // The counts show that expanding the first group lists 54 rows instead of 6, and that
        // collapsing the second lists 6 instead of 12, with one header per group.
        assertEquals(1 + 6 + 1 + 12, list.getAdapter().getItemCount());
        cell(list, 0).performClick();                                    // basic letters: expand
        assertEquals(1 + 54 + 1 + 12, list.getAdapter().getItemCount());
        cell(list, 1 + 54).performClick();                               // spoken courses: collapse
        assertEquals(1 + 54 + 1 + 6, list.getAdapter().getItemCount());

        // Position 1 is the first row of the expanded first group. It opens lesson_h_intro at
        // position 0 with no dialog.
        cell(list, 1).performClick();                                    // hiragana basics: free
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        List<SentenceModel> intro = offMain(() -> AppDataBase.getInstance(context).getSheetDao().getSentences("lesson_h_intro"));
        assertLesson(shadowOf(main).getNextStartedActivity(), context.getString(R.string.lesson_h_intro), 0, 0, intro);

        // Position 12 is the group's row 11. For a non-member it shows the reward dialog instead
        // of the lesson.
        cell(list, 1 + 11).performClick();                               // が行: locked for a non-member
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.reward_attempt), shadowOf(dialog).getMessage().toString());
        // Watching the ad records row 11 as rewarded in SecureSettings and then opens lesson_h_ga
        // at position 11.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(sp.isCatalogueRewarded(11));
        List<SentenceModel> ga = offMain(() -> AppDataBase.getInstance(context).getSheetDao().getSentences("lesson_h_ga"));
        assertLesson(shadowOf(main).getNextStartedActivity(), context.getString(R.string.lesson_h_ga), 11, 0, ga);
    }

    @Test
    public void catalogueLivesOverlayCountsDownToTheNextLifeAndVipOpensTheMembershipPage() throws Exception {
        // The life count is set before MainActivity is built, so the fragment shows 3 from the
        // start.
        sp.setLifeCount(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CatalogueFragment catalogue = catalogueTab(main);
        assertEquals("3", catalogue.lifeCountText.getText().toString());
        waitUntil(() -> catalogue.rewardedAd != null);
        assertTrue(catalogue.rewardButton.hasOnClickListeners());

        // The next life is due a second from now (a life takes 5 hours).
        sp.setLifeLeftTime(String.valueOf(System.currentTimeMillis() - 18000000L + 1000));
        catalogue.heartIcon.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, catalogue.overlayLayout.getVisibility());
        assertTrue(catalogue.timerText.getText().toString().matches("00:00:0[01]"));
        // A real sleep is needed because the countdown compares against System.currentTimeMillis.
        // Idling then runs the ticker, which adds the fourth life.
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("4", catalogue.lifeCountText.getText().toString());

        // Reopened after a whole period has passed: that life is added at once.
        catalogue.heartIcon.performClick();
        sp.setLifeLeftTime(String.valueOf(System.currentTimeMillis() - 18000000L - 1000));
        catalogue.heartIcon.performClick();
        assertEquals("5", catalogue.lifeCountText.getText().toString());

        // The VIP button starts ProVersionActivity.
        catalogue.vipButton.performClick();
        assertEquals(ProVersionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private Intent detailIntent(String type, int position) throws Exception {
        // The full kana list is read from the database and passed as Gson JSON, as the grid does.
        // PRAME_TYPE and position select the kana shown.
        List<LettersModel> kana = offMain(() -> AppDataBase.getInstance(context).getLettersDao().getAll());
        return new Intent(context, LearnKanaDetailActivity.class)
                .putExtra("phrasesArray", new Gson().toJson(kana))
                .putExtra("PRAME_TYPE", type)
                .putExtra("position", position);
    }

    @SuppressWarnings("unchecked")
    private static void assertLesson(Intent lesson, String title, int position, int type, List<SentenceModel> sentences) {
        assertEquals(DailyPhrasesCatalogueActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(title, lesson.getStringExtra("selectCatalogue"));
        assertEquals(position, lesson.getIntExtra("position", -1));
        assertEquals(type, lesson.getIntExtra("selectType", -1));
        List<SentenceListItem> list = (List<SentenceListItem>) lesson.getSerializableExtra("selectList");
        assertTrue(sentences.size() >= 2);
        assertEquals(sentences.size(), list.size());
        assertEquals(sentences.get(0).getDetailTextJp(), list.get(0).originalText);
        assertEquals(sentences.get(0).getDetailTextEn(), list.get(0).translateText);
        assertEquals(sentences.get(0).getDetailVoice(), list.get(0).audioUrl);
    }

    private static CatalogueFragment catalogueTab(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(getMainLooper()).idle();
        return find(main.getSupportFragmentManager(), CatalogueFragment.class);
    }

    /**
     * Searches depth-first, looking at each fragment and then its child fragments, and returns the
     * first match of the type, or null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The row at this adapter position, scrolled into view and laid out. */
    private static View cell(RecyclerView list, int position) {
        // Scrolling first and then measuring exactly at 1080 by 1600 before layout makes the list
        // bind a view holder for the requested position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView header(RecyclerView list, int position) {
        return cell(list, position).findViewById(R.id.category_text);
    }

    private static <T> T offMain(Callable<T> query) throws Exception {
        // Each query runs on its own single-thread executor while the test thread blocks on the
        // result.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }
}
