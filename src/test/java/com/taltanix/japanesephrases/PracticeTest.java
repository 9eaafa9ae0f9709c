/*
 * Drives the listen-practice activity under Robolectric, answering each kind of page the way a
 * user would. After each step it checks the lives stored in SecureSettings, the screen started at
 * the end and the out-of-lives screen's buttons. setUp resets the app and fixes member state and
 * five lives before every test. startLesson builds the activity and keeps its controller in a
 * field. answerRight and wrongChoice read the activity's current index, answer lists and current
 * page to decide what to tap. Where timed work must run before an assert, the tests idle the main
 * looper or move its clock forward.
 */
package com.taltanix.japanesephrases;

import static com.taltanix.japanesephrases.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.japanesephrases.activity.PracticeFinishActivity;
import com.taltanix.japanesephrases.activity.PracticeNoLifeActivity;
import com.taltanix.japanesephrases.activity.PracticeWhatYouListenLetterOneActivity;
import com.taltanix.japanesephrases.activity.ProVersionActivity;
import com.taltanix.japanesephrases.activity.ZhifubaoVipMembershipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import app.model.LettersModel;
import app.util.AdConfig;
import app.util.ResourceUtil;
import app.util.SecureSettings;

/**
 * Listen practice and the out-of-lives screen's ad and VIP button: the lesson is
 * started with the extras the catalogue's listen card puts, and answered through its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Settings store read back by the asserts; a new instance is taken after each app reset, since
     * the old one belongs to the previous app.
     */
    private SecureSettings sp;
    /**
     * Kept in a field so a test can later drive the lesson through pause, stop and destroy after
     * startLesson has returned.
     */
    private ActivityController<PracticeWhatYouListenLetterOneActivity> controller;

    @Before
    public void setUp() {
        // App singletons outlive a test; each test starts from a new app.
        TestSupport.resetApp();
        sp = SecureSettings.getInstance(RuntimeEnvironment.getApplication());
        // Every test starts as a non-member with five lives, so a wrong answer has a visible cost,
        // and with the life-left time reset so no earlier timer carries over.
        sp.setMember(false);
        sp.setLifeCount(5);
        sp.setLifeLeftTime("");
        sp.setRate(true);
        // the lesson's tracks play as clips of a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * setup() runs create, start and resume; the lesson number goes in as the PRAME_TYPE extra.
     * The wait covers the life counter view being assigned only after setup returns.
     */
    private PracticeWhatYouListenLetterOneActivity startLesson(int lesson) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeWhatYouListenLetterOneActivity.class);
        intent.putExtra("progressIndex", 1);
        intent.putExtra("PRAME_TYPE", lesson);
        controller = Robolectric.buildActivity(PracticeWhatYouListenLetterOneActivity.class, intent).setup();
        PracticeWhatYouListenLetterOneActivity act = controller.get();
        waitUntil(() -> act.lifeCountView != null);
        return act;
    }

    /**
     * Resolves an id from its resource name at run time, so helpers and tests can name views by
     * string.
     */
    private static <T extends View> T view(PracticeWhatYouListenLetterOneActivity act, String name) {
        return act.findViewById(act.getResources().getIdentifier(name, "id", act.getPackageName()));
    }

    /**
     * Depth-first search of the page's view tree that returns the first Button whose text equals
     * the given text exactly, or null when none matches.
     */
    private static Button buttonWithText(View page, String text) {
        if (page instanceof Button && text.equals(((Button) page).getText().toString())) {
            return (Button) page;
        }
        if (page instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
                Button b = buttonWithText(((ViewGroup) page).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** A shown option that is not the answer. */
    private static Button wrongChoice(PracticeWhatYouListenLetterOneActivity act) {
        // Each question's options are one dash-joined string. The first option that differs from
        // the answer is returned, e.g. "a-b-c" with answer "a" gives the button reading "b". If
        // every option equals the answer, nothing wrong can be tapped and the AssertionError ends
        // the test.
        String answer = act.answerPhrases.get(act.currentIndex);
        for (String option : act.choiceEntries.get(act.currentIndex).split("-")) {
            if (!option.equals(answer)) {
                return buttonWithText(act.currentLayout, option);
            }
        }
        throw new AssertionError();
    }

    /** Answers the page on show as a user who knows the answer, and checks it is judged right. */
    private void answerRight(PracticeWhatYouListenLetterOneActivity act) {
        // The kind of page is told apart by comparing the current layout with the activity's
        // layout fields by identity, so each branch handles one page type.
        String prompt = act.phrases.get(act.currentIndex);
        String answer = act.answerPhrases.get(act.currentIndex);
        View page = act.currentLayout;
        if (page == act.explanationLayout) {
            // record, stop, and the take plays back
            view(act, "iv_yuanbiao").performClick();
            // The first tap starts recording to a file named after the prompt in the activity's
            // audio directory, e.g. prompt "X" gives audioDirectory + "X.3gp"; the second tap
            // stops it.
            assertTrue(act.recording);
            assertEquals(PracticeWhatYouListenLetterOneActivity.audioDirectory + prompt + ".3gp", shadowOf(act.recorder).getOutputPath());
            view(act, "iv_yuanbiao").performClick();
            assertFalse(act.recording);
        } else if (page == act.grammarLayout) {
            ((EditText) view(act, "et_input")).setText(answer);
            // On this page the tv_skip view submits the typed text; tv_sk_showyes becoming visible
            // is the sign it was judged right.
            view(act, "tv_skip").performClick();
            assertEquals(View.VISIBLE, view(act, "tv_sk_showyes").getVisibility());
        } else if (page == act.contentLayout) {
            // the matching drill: each kana with its romaji
            for (String kanaId : new String[]{"answerFourButton", "answerFiveButton", "answerSixButton", "answerSevenButton", "answerEightButton"}) {
                // For each of the five kana buttons, the romaji is found by scanning the lesson's
                // letters for a matching hiragana (a later match overwrites an earlier one). The
                // kana is tapped, then the button showing that romaji, and after all five pairs
                // the feedback row shows.
                Button kana = view(act, kanaId);
                String roman = null;
                for (LettersModel letter : act.questions) {
                    if (kana.getText().toString().equals(letter.getHiragana())) {
                        roman = letter.getRoman();
                    }
                }
                kana.performClick();
                buttonWithText(page, roman).performClick();
            }
            assertEquals(View.VISIBLE, view(act, "rl_feedback").getVisibility());
        } else {
            // Where the page shows a listen button, a tap must start playback; the prompt is
            // passed as the assert message so a failure names the question.
            View listen = page.findViewById(R.id.explainButton);
            if (listen != null && listen.getVisibility() == View.VISIBLE) {
                listen.performClick();
                assertTrue(prompt, act.audioPlayer.player.isPlaying());
            }
            // When the prompt contains the marker string, the stored answer is a string resource
            // name and the button shows the resolved text, so the text is looked up before
            // searching for the button.
            if (prompt.contains(act.getString(R.string.answer_res_marker))) {
                answer = ResourceUtil.getStringByName(act, answer);
            }
            // Tapping the option and then the check button must make tv_correct visible.
            buttonWithText(page, answer).performClick();
            view(act, "btn_check").performClick();
            assertEquals(prompt, View.VISIBLE, view(act, "tv_correct").getVisibility());
        }
    }

    @Test
    public void lessonAnsweredRightEndsOnTheFinishScreenWithItsTime() throws Exception {
        // Lesson 1 holds 34 phrases, starts with five lives on show and has its first track
        // playing as soon as setup ends.
        PracticeWhatYouListenLetterOneActivity act = startLesson(1);
        assertEquals(34, act.phrases.size());
        assertEquals("5", ((TextView) view(act, "life_count")).getText().toString());
        assertTrue(act.audioPlayer.player.isPlaying());

        // the first question is skipped: it comes back after the others
        String skipped = act.phrases.get(0);
        view(act, "btn_skip").performClick();
        // Distinct pages are collected by identity, to count how many page kinds the lesson passes
        // through.
        Set<View> pages = new HashSet<>();
        // The loop answers and continues until the layout is answerRowTwo; by then the phrase list
        // holds only the skipped phrase, as the asserts after it check.
        while (act.currentLayout != act.answerRowTwo) {
            pages.add(act.currentLayout);
            answerRight(act);
            // Before the last continue, the main looper's clock moves 95 seconds on, so the time
            // handed to the finish screen must be at least 95.
            if (act.currentIndex == act.phrases.size() - 1) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
            }
            view(act, "btn_continue").performClick();
        }
        assertEquals(1, act.phrases.size());
        assertEquals(skipped, act.phrases.get(0));
        assertEquals(7, pages.size()); // a19 and a20 share one page
        // Every answer was right, so the five lives are untouched.
        assertEquals(5, sp.getLifeCount());

        // getNextStartedActivity yields the finish screen's intent, and the lesson itself is
        // finishing; the "second" extra carries the lesson time.
        Intent finish = shadowOf(act).getNextStartedActivity();
        assertEquals(PracticeFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(act.isFinishing());
        int second = finish.getIntExtra("second", 0);
        assertTrue(String.valueOf(second), second >= 95);
        // The finish screen built from that intent shows the seconds and, on this first run, the
        // same number as the shortest time.
        PracticeFinishActivity done = Robolectric.buildActivity(PracticeFinishActivity.class, finish).setup().get();
        assertEquals(String.valueOf(second), ((TextView) done.findViewById(R.id.need_answer_time)).getText().toString());
        assertEquals(done.getString(R.string.shortest, String.valueOf(second)),
                ((TextView) done.findViewById(R.id.shortest)).getText().toString());
        // a slower run of the same lesson keeps the best time
        PracticeFinishActivity slower = Robolectric.buildActivity(PracticeFinishActivity.class,
                new Intent(finish).putExtra("second", second + 10)).setup().get();
        // The copied intent keeps its extras, so only the time differs: a run 10 seconds slower
        // still shows the first run's time as the shortest.
        assertEquals(done.getString(R.string.shortest, String.valueOf(second)),
                ((TextView) slower.findViewById(R.id.shortest)).getText().toString());
    }

    @Test
    public void wrongAnswersCostLivesAndAtZeroOpenTheOutOfLivesScreen() throws Exception {
        // With a single life, the first wrong answer brings the count to zero.
        sp.setLifeCount(1);
        PracticeWhatYouListenLetterOneActivity act = startLesson(28);
        // Lesson 28 is not in kana mode, so its first page shows the choice buttons that
        // wrongChoice searches.
        assertFalse(act.isKanaMode);
        String answer = act.answerPhrases.get(0);
        wrongChoice(act).performClick();
        view(act, "btn_check").performClick();
        // A wrong check shows the answer row with the right answer after its label, takes the last
        // life in storage and on screen, and sets the life-left time.
        assertEquals(View.VISIBLE, view(act, "rl_answer").getVisibility());
        assertEquals(act.getString(R.string.correct_answer_label) + " " + answer,
                ((TextView) view(act, "tv_correct_answer")).getText().toString());
        assertEquals(0, sp.getLifeCount());
        assertEquals("0", ((TextView) view(act, "life_count")).getText().toString());
        assertNotEquals("", sp.getLifeLeftTime());

        // At zero lives a right answer still lets the lesson go on. The next page is
        // dialogueLayout, and a wrong answer there, with no life left to take, starts the
        // out-of-lives screen and finishes the lesson.
        view(act, "btn_continue").performClick();
        answerRight(act);
        assertFalse(act.isFinishing());
        view(act, "btn_continue").performClick();
        assertEquals(act.dialogueLayout, act.currentLayout);
        wrongChoice(act).performClick();
        view(act, "btn_check").performClick();
        Intent out = shadowOf(act).getNextStartedActivity();
        assertEquals(PracticeNoLifeActivity.class.getName(), out.getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void typedAnswerIsCheckedAgainstTheKanaHeard() throws Exception {
        PracticeWhatYouListenLetterOneActivity act = startLesson(1);
        // Skipping costs no life: after these skips and one wrong entry, the count is 4.
        while (act.currentLayout != act.grammarLayout) {
            view(act, "btn_skip").performClick();
        }
        String answer = act.answerPhrases.get(act.currentIndex);
        EditText input = view(act, "et_input");
        // A single letter that cannot match the kana heard.
        input.setText("x");
        view(act, "tv_skip").performClick();
        assertEquals(View.VISIBLE, view(act, "rl_answer").getVisibility());
        assertEquals(act.getString(R.string.tv_der_answer) + " " + answer, ((TextView) view(act, "tv_da")).getText().toString());
        assertEquals(4, sp.getLifeCount());

        // Retyping the right answer on the same page is accepted and takes no further life.
        input.setText(answer);
        view(act, "tv_skip").performClick();
        assertEquals(View.VISIBLE, view(act, "rl_feedback").getVisibility());
        assertEquals(View.VISIBLE, view(act, "tv_sk_showyes").getVisibility());
        assertEquals(4, sp.getLifeCount());

        // Leaving while a take is being recorded lets go of the microphone.
        while (act.currentLayout != act.explanationLayout) {
            view(act, "btn_skip").performClick();
        }
        // Starts a take and leaves it running.
        view(act, "iv_yuanbiao").performClick();
        // Holds the shadow of the recorder in use now, so its state can be read after destroy
        // whatever the activity field then holds.
        ShadowMediaRecorder unfinished = Shadow.extract(act.recorder);
        // Pausing, stopping and destroying with the take unfinished must leave that recorder
        // released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, unfinished.getState());
    }

    @Test
    public void drillPairTakenRightAfterAMismatchCounts() throws Exception {
        PracticeWhatYouListenLetterOneActivity act = startLesson(1);
        while (act.currentLayout != act.contentLayout) {
            view(act, "btn_skip").performClick();
        }
        // Among the five romaji buttons, the one whose letter matches answerFourButton's hiragana
        // becomes right, and any other becomes wrong (the last one found).
        Button kana = view(act, "answerFourButton");
        Button right = null;
        Button wrong = null;
        for (String romanId : new String[]{"answerButton1", "answerButton2", "answerButton3", "answerButton4", "answerButton5"}) {
            Button roman = view(act, romanId);
            for (LettersModel letter : act.questions) {
                if (roman.getText().toString().equals(letter.getRoman())) {
                    if (kana.getText().toString().equals(letter.getHiragana())) {
                        right = roman;
                    } else {
                        wrong = roman;
                    }
                }
            }
        }
        kana.performClick();
        wrong.performClick();
        // the right romaji within the 300 ms that the mismatch flashes
        right.performClick();
        // Idling past the 300 ms lets the mismatch flash end. attemptCount reading 1 and both
        // buttons disabled show the quick right tap was kept as a matched pair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, act.attemptCount);
        assertFalse(kana.isEnabled());
        assertFalse(right.isEnabled());
    }

    @Test
    public void rewardedAdGivesALife() {
        // Out of lives before the screen opens.
        sp.setLifeCount(0);
        PracticeNoLifeActivity act = Robolectric.buildActivity(PracticeNoLifeActivity.class).setup().get();
        // Runs what the screen posted to the main looper before the tap; the second idle runs what
        // the tap posted before the lives are read.
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(R.id.rewardButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One life granted. In this setup the VIP button opens the Pro version screen.
        assertEquals(1, sp.getLifeCount());
        act.findViewById(R.id.vipButton).performClick();
        assertEquals(ProVersionActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAlipayTheVipButtonOpensMembershipAndNoAdShows() {
        // With adPosition 0 the reward button is gone, and the VIP button opens the membership
        // screen instead of the Pro screen.
        AdConfig.adPosition = 0;
        PracticeNoLifeActivity act = Robolectric.buildActivity(PracticeNoLifeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, act.findViewById(R.id.rewardButton).getVisibility());
        act.findViewById(R.id.vipButton).performClick();
        assertEquals(ZhifubaoVipMembershipActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
