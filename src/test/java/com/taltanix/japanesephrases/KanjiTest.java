/*
 * Drives the kanji screens under Robolectric: stroke search in MainActivity's third tab,
 * StrokePracticeActivity built from the intent that search starts, and WritingPracticeActivity
 * given a lesson's phrases. Search results reach the test as started-activity intents, which
 * shadowOf(activity) records and the test peeks at or takes. Lookups and study-time saves run on
 * other threads, so the test polls with waitUntil. Timed steps such as the history update, the
 * hint and the answer delay are advanced by idling the main looper for set durations.
 * SecureSettings and UserPrefs values are set in the tests to steer membership, limits and
 * language.
 */
package com.taltanix.japanesephrases;

import static com.taltanix.japanesephrases.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taltanix.japanesephrases.activity.MainActivity;
import com.taltanix.japanesephrases.activity.PracticeFinishActivity;
import com.taltanix.japanesephrases.activity.ProVersionActivity;
import com.taltanix.japanesephrases.activity.StrokePracticeActivity;
import com.taltanix.japanesephrases.activity.WritingPracticeActivity;
import com.taltanix.japanesephrases.dao.AppDataBase;
import com.taltanix.japanesephrases.fragment.FragmentStrokeSearch;
import com.taltanix.japanesephrases.model.SvgsTextItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import app.model.SentenceListItem;
import app.util.SearchHistory;
import app.util.SecureSettings;
import app.util.UserPrefs;

/** Kanji jobs: stroke search (Main's third tab), stroke practice, writing practice from a lesson's writing card. */
@RunWith(RobolectricTestRunner.class)
public class KanjiTest {

    @Before
    public void freshSingletons() {
        // Every test starts with new singletons, so search counts, membership, history and saved
        // writing progress never carry over from another test.
        TestSupport.resetApp();
    }

    @Test
    public void strokeSearchOpensPracticeOfTheKnownKanjiAndKeepsHistory() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so the practice
        // player can reach PREPARED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        FragmentStrokeSearch search = openSearchTab();
        // x has no stroke data and is dropped from cnwords. The stroke extra carries a single
        // item, 水, and the activity loads the remaining characters itself, which is why
        // loadedItems later reaches 2.
        Intent opened = search(search, "水x山");
        assertEquals("水山", opened.getStringExtra("cnwords"));
        ArrayList<SvgsTextItem> items = opened.getParcelableArrayListExtra("stroke");
        assertEquals(1, items.size());
        assertEquals("水", items.get(0).getCnWord());

        // As on a device: the intent goes through a Parcel.
        Parcel parcel = Parcel.obtain();
        opened.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ActivityController<StrokePracticeActivity> practice =
                Robolectric.buildActivity(StrokePracticeActivity.class, Intent.CREATOR.createFromParcel(parcel)).create().start().postCreate(null).resume();
        StrokePracticeActivity a = practice.get();
        // Taps before the first entry has arrived wait for it.
        a.findViewById(R.id.plays).performClick();
        a.findViewById(R.id.forward_tv).performClick();
        // The checks that follow need the window attached and both characters loaded, including
        // the N5 label of the first one.
        practice.visible();
        waitUntil(() -> a.loadedItems.size() == 2 && "N5".equals(text(a, R.id.jlpt_view)));
        assertEquals(2, ((GridView) a.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals("water", text(a, R.id.word_view));
        assertEquals("1", text(a, R.id.reading_view));
        // assertReadings requires exactly one kun reading and one on reading, each shown as kana
        // with its romanisation.
        assertReadings(a, R.id.kun_list, "みず", "mizu");
        assertReadings(a, R.id.on_list, "スイ", "sui");
        // The on reading's track is loaded (the host's player has no PlaybackParams, so it stops short of start).
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(a.player).getState());
        // page returns the HTML last loaded into the WebView. The path with animation delay 0.0s
        // is the first stroke of 水.
        String page = page(a);
        assertTrue(page.startsWith("<!doctype html>") && page.endsWith("</html>"));
        assertTrue(page, page.contains("<path d=\"M54 12 L54 92 L46 86\" style=\"animation-delay:0.0s\"/>"));

        // With two characters loaded, forward moves from the first to the second, a second forward
        // wraps back to the first, and back wraps to the second again.
        a.findViewById(R.id.forward_tv).performClick();
        assertEquals("mountain", text(a, R.id.word_view));
        assertTrue(page(a).contains("<path d=\"M54 14 L54 86\""));
        a.findViewById(R.id.forward_tv).performClick();
        assertEquals("water", text(a, R.id.word_view));
        a.findViewById(R.id.back_tv).performClick();
        assertEquals("mountain", text(a, R.id.word_view));
        // Replay draws the current character's strokes again.
        ((WebView) a.findViewById(R.id.webview)).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        a.findViewById(R.id.previous_item).performClick();
        assertTrue(page(a).contains("<path d=\"M54 14 L54 86\""));

        // Study time goes to today's record when the page is left.
        practice.pause();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        AppDataBase db = AppDataBase.getInstance(a);
        // The save runs on another thread, so the test polls until today's row exists. offMain
        // lets the query run inside the condition.
        waitUntil(() -> offMain(() -> db.getClockInDao().getById(day.getTimeInMillis())) != null);

        // One second later the search is in the history and the field is empty; a chip searches again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", search.searchInput.getText().toString());
        // The one chip holds 水山, the cnwords value, not the typed text 水x山.
        assertEquals(1, search.historyLayout.getChildCount());
        TextView chip = search.historyLayout.getChildAt(0).findViewById(R.id.flow_item_text);
        assertEquals("水山", chip.getText().toString());
        chip.performClick();
        // A chip tap runs a fresh lookup and starts the activity later, so the test polls for the
        // started intent.
        waitUntil(() -> shadowOf(search.getActivity()).peekNextStartedActivity() != null);
        Intent again = shadowOf(search.getActivity()).getNextStartedActivity();
        assertEquals("水山", again.getStringExtra("cnwords"));
        assertEquals("水", ((SvgsTextItem) again.getParcelableArrayListExtra("stroke").get(0)).getCnWord());

        // Two searches close together: each opens practice of its own text, with one item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both searches are sent back to back. Each must start practice with its own text and
        // exactly one stroke item, and comparing the results as a set accepts either start order.
        for (String text : new String[]{"水", "山"}) {
            search.searchInput.setText(text);
            search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // The pause gives both lookups time to post their results before the test starts
        // collecting intents.
        Thread.sleep(300);
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            waitUntil(() -> shadowOf(search.getActivity()).peekNextStartedActivity() != null);
            Intent opened2 = shadowOf(search.getActivity()).getNextStartedActivity();
            texts.add(opened2.getStringExtra("cnwords"));
            assertEquals(1, opened2.getParcelableArrayListExtra("stroke").size());
        }
        assertEquals(new HashSet<>(Arrays.asList("水", "山")), texts);

        // After delete, the history layout has no chips and getHistory returns an array holding a
        // single empty string.
        search.rootView.findViewById(R.id.delete).performClick();
        assertEquals(0, search.historyLayout.getChildCount());
        assertEquals(Arrays.asList(""), Arrays.asList(SearchHistory.getInstance(a).getHistory()));
    }

    @Test
    public void strokeSearchRefusesUnknownTextAndAsksForProPastTheLimits() throws Exception {
        FragmentStrokeSearch search = openSearchTab();
        // No character has stroke data: nothing opens, the text stays, nothing enters the history.
        search.searchInput.setText("abc");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The test waits until the fragment's searchText is empty, and only then checks that
        // nothing opened.
        waitUntil(() -> search.searchText.isEmpty());
        // The lookup's handler and the thread it starts finish before nothing is seen to open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        assertNull(shadowOf(search.getActivity()).getNextStartedActivity());
        assertEquals("abc", search.searchInput.getText().toString());
        assertEquals(0, search.historyLayout.getChildCount());

        // 25 characters or more need Pro.
        search.searchInput.setText("水水水水水水水水水水水水水水水水水水水水水水水水水");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AlertDialog pro = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(pro);
        // The positive button starts ProVersionActivity. Idling runs the posted start before the
        // intent is read.
        pro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProVersionActivity.class.getName(),
                shadowOf(search.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // A non-member past the daily count gets the Pro dialog; a member does not.
        SecureSettings sp = SecureSettings.getInstance(search.getContext());
        // A count of 15 puts a non-member past the daily limit. The test then expects a newly
        // shown dialog, different from the earlier one, and no started activity.
        sp.setStrokeSearchCount(15);
        search.searchInput.setText("水");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != pro && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(search.getActivity()).getNextStartedActivity());
        // Setting membership lifts the count limit, so the same search now opens practice.
        sp.setMember(true);
        Intent member = search(search, "水");
        assertEquals("水", member.getStringExtra("cnwords"));

        // The meaning comes in the chosen language (12: French).
        UserPrefs.getDefault().putInt("KEY_LANGUAGE", 12);
        // The member search's intent is reused so the same character is loaded under the new
        // language.
        StrokePracticeActivity fr = Robolectric.buildActivity(StrokePracticeActivity.class, member).setup().get();
        waitUntil(() -> "eau".equals(text(fr, R.id.word_view)));
    }

    @Test
    public void writingPracticeChecksAnswersSavesProgressAndFinishes() throws Exception {
        Intent intent = writingIntent();
        // setup takes the activity through create, start, resume and visible, so the first phrase
        // is already shown.
        ActivityController<WritingPracticeActivity> first = Robolectric.buildActivity(WritingPracticeActivity.class, intent).setup();
        WritingPracticeActivity w = first.get();
        EditText answer = w.findViewById(R.id.answer_input);
        assertEquals("water", text(w, R.id.translate_text));

        // A wrong answer does not move on.
        answer.setText("みす");
        assertEquals(View.GONE, w.findViewById(R.id.correct_icon).getVisibility());
        assertEquals(w.getString(R.string.str_write), text(w, R.id.status_text));

        // The hint shows the original and its transliteration for a moment.
        shadowOf(w).clickMenuItem(R.id.action_show_hint);
        assertEquals(View.VISIBLE, w.findViewById(R.id.original_text).getVisibility());
        assertEquals("みず", text(w, R.id.original_text));
        assertEquals("mizu", text(w, R.id.transliterate_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, w.findViewById(R.id.original_text).getVisibility());

        // A right answer (punctuation aside) shows the tick and moves on after 2 s.
        answer.setText("みず。");
        assertEquals(View.VISIBLE, w.findViewById(R.id.correct_icon).getVisibility());
        assertEquals(w.getString(R.string.str_correct), text(w, R.id.status_text));
        // Next during the wait skips nothing.
        w.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("mountain", text(w, R.id.translate_text));
        assertEquals(View.GONE, w.findViewById(R.id.correct_icon).getVisibility());

        // Leaving asks whether to save; yes keeps the place for this lesson.
        shadowOf(w).clickMenuItem(android.R.id.home);
        androidx.appcompat.app.AlertDialog save = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(w.isFinishing());
        // Progress is stored under PHRASES_TYPE 1 and PRAME_TYPE 3 from the intent. The value 1 is
        // the index of mountain.
        assertEquals(1, SecureSettings.getInstance(w).getWritingProcess(1, 3));
        // The first activity is fully torn down before a second one reads the saved progress.
        first.pause().stop().destroy();

        // The new activity resumes at the saved index 1, so it shows mountain with the progress
        // bar at 1.
        WritingPracticeActivity again = Robolectric.buildActivity(WritingPracticeActivity.class, writingIntent()).setup().get();
        assertEquals("mountain", text(again, R.id.translate_text));
        assertEquals(1, ((android.widget.ProgressBar) again.findViewById(R.id.progressBar)).getProgress());
        ((EditText) again.findViewById(R.id.answer_input)).setText("やま");
        // The hint and the audio still answer in the wait after the last phrase.
        shadowOf(again).clickMenuItem(R.id.action_show_hint);
        // Both taps fall within the two-second wait after a correct answer and must not disturb
        // the move to the next phrase.
        again.findViewById(R.id.play_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The lesson's text holds ぶ as ふ and a combining voiced mark: the typed ぶ matches it.
        assertEquals("pig", text(again, R.id.translate_text));
        ((EditText) again.findViewById(R.id.answer_input)).setText("ぶた");
        // A correct answer to the last phrase, after two seconds, starts PracticeFinishActivity,
        // finishes this activity and resets the saved progress to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent finish = shadowOf(again).getNextStartedActivity();
        assertEquals(PracticeFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertEquals(0, SecureSettings.getInstance(again).getWritingProcess(1, 3));
    }

    /** The extras DailyPhrasesCatalogueActivity's writing card puts for lesson 3 of the word courses. */
    private static Intent writingIntent() {
        // Each item reuses its transliteration as its audio URL.
        SentenceListItem water = item("みず", "water", "mizu");
        SentenceListItem mountain = item("やま", "mountain", "yama");
        SentenceListItem pig = item("ふ\u3099た", "pig", "buta");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WritingPracticeActivity.class);
        // PRAME_TYPE and PHRASES_TYPE are the keys under which progress is saved. phrasesArray is
        // the items' Gson JSON, not a parcelled list.
        intent.putExtra("PRAME_TYPE", 3);
        intent.putExtra("PHRASES_TYPE", 1);
        intent.putExtra("selectCatalogue", "lesson");
        intent.putExtra("phrasesArray", new Gson().toJson(new ArrayList<>(Arrays.asList(water, mountain, pig))));
        return intent;
    }

    private static SentenceListItem item(String original, String translate, String transliterate) {
        SentenceListItem item = new SentenceListItem();
        item.setOriginalText(original);
        item.setTranslateText(translate);
        item.setTransliterateText(transliterate);
        item.setAudioUrl(transliterate);
        return item;
    }

    /**
     * Builds MainActivity through setup and switches to tab index 2 through StartTest.openTab.
     */
    private static FragmentStrokeSearch openSearchTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (FragmentStrokeSearch) StartTest.openTab(main, 2);
    }

    /**
     * Types the text, fires the search action, waits for the lookup to start an activity and takes
     * its intent. The intent must target StrokePracticeActivity.
     */
    private static Intent search(FragmentStrokeSearch search, String text) throws Exception {
        search.searchInput.setText(text);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shadowOf(search.getActivity()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(search.getActivity()).getNextStartedActivity();
        assertEquals(StrokePracticeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertReadings(StrokePracticeActivity a, int list, String kana, String reading) {
        RecyclerView grid = a.findViewById(list);
        // Measuring and laying out the list makes it create its child views. Without that,
        // getChildAt(0) has no cell to read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals(1, grid.getAdapter().getItemCount());
        View cell = grid.getChildAt(0);
        assertEquals(kana, ((TextView) cell.findViewById(R.id.item_kuns)).getText().toString());
        assertEquals(reading, ((TextView) cell.findViewById(R.id.item_meaning)).getText().toString());
    }

    private static String page(StrokePracticeActivity a) {
        WebView webView = a.findViewById(R.id.webview);
        // Returns the data of the last loadDataWithBaseURL call, which is the page the activity
        // built.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Wraps any failure in AssertionError, so this helper needs no throws clause and can be used
     * inside the waitUntil condition.
     */
    private static <T> T offMain(java.util.concurrent.Callable<T> call) {
        try {
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
