package com.taltanix.japanesephrases.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltanix.japanesephrases.R;
import app.model.LettersModel;
import app.util.AudioPlayer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matching drill for one round of five letters. Five kana buttons and five romaji buttons show the
 * same letters in separate random orders. The learner selects one of each, and a pair counts when
 * the romaji mapped to the chosen kana equals the chosen romaji text. Kana taps also play the
 * letter's audio.
 */
public class PracticeWhatYouListenLetterOneActivity extends SwipeActivity {
    /**
     * backButton2 and choiceButton23 to choiceButton53 carry the kana readings, and answerButton1
     * to answerButton5 carry the romaji, whatever their names suggest.
     */
    public Button playButton, nextButton, leftNav, rightNav, backButton2, answerButton1, choiceButton23, answerButton2, choiceButton33, answerButton3, choiceButton43, answerButton4, choiceButton53, answerButton5;
    public List<LettersModel> questions;
    /**
     * baseIndex is 1-based: a round reads questions baseIndex-1 through baseIndex+3.
     */
    public int currentIndex, baseIndex;
    /**
     * currentReading holds the text of the last kana tapped and audioPath the text of the last
     * romaji tapped. Neither is cleared after a pair is decided. The null checks on the selected
     * buttons keep these stale values from scoring again.
     */
    public String currentReading, audioPath;
    public AudioPlayer audioPlayer;
    public List<String> phrases = new ArrayList<>();
    public TextView doneView;
    public RelativeLayout controlLayout, feedbackLayout;
    /**
     * Counts completed pairs, not tries: it only rises on a match, and reaching five ends the
     * round. Nothing in this method resets it.
     */
    public int attemptCount = 0;
    /**
     * True shows hiragana on the kana buttons, false shows katakana.
     */
    public boolean isKanaMode = false;

    /**
     * Binds the ten choice buttons, fills them for the current round and installs their listeners.
     * The layout must already be set. questions, phrases, baseIndex, currentIndex, audioPlayer,
     * nextButton and feedbackLayout must already be assigned, because nextButton and
     * feedbackLayout are used here but not looked up.
     */
    public final void bindQuizButtons() {
        doneView = findViewById(R.id.responseText);
        backButton2  = findViewById(R.id.answerFourButton);
        answerButton1  = findViewById(R.id.answerButton1);
        choiceButton23  = findViewById(R.id.answerFiveButton);
        answerButton2  = findViewById(R.id.answerButton2);
        choiceButton33  = findViewById(R.id.answerSixButton);
        answerButton3  = findViewById(R.id.answerButton3);
        choiceButton43  = findViewById(R.id.answerSevenButton);
        answerButton4  = findViewById(R.id.answerButton4);
        choiceButton53  = findViewById(R.id.answerEightButton);
        answerButton5  = findViewById(R.id.answerButton5);
        // currentIndex must be a valid index into phrases, or this throws before any button is
        // filled.
        doneView.setText(phrases.get(currentIndex));
        // Kana reading -> romaji for the five letters of this round
        Map<String,String> answerButtonMap = new HashMap<>();
        List<String> initialKana = new ArrayList<>();
        List<String> initialRomanLetters = new ArrayList<>();
        // With baseIndex = 6 the loop reads questions 5, 6, 7, 8 and 9. questions must hold at
        // least baseIndex + 4 entries, and baseIndex 0 would ask for index -1. Both cases throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            String readingText = isKanaMode
                    ? questions.get(baseIndex -1 + i).getHiragana()
                    : questions.get(baseIndex -1+ i).getKatakana();

            initialKana.add(readingText);
            initialRomanLetters.add(questions.get(baseIndex -1+i).getRoman());
            // Keyed by reading: if two of the five letters share a reading, the later put replaces
            // the earlier one. One romaji then has no kana key, and only four pairs can be made.
            answerButtonMap.put(readingText,questions.get(baseIndex-1+i).getRoman());
        }
        // The two lists are shuffled independently, so buttons in the same position are not
        // necessarily a pair. Pairing is decided by the map, which was built before shuffling, so
        // button order never affects scoring.
        Collections.shuffle(initialKana);
        Collections.shuffle(initialRomanLetters);
        // Kana go to the answerFour to answerEight views and romaji to answerButton1 to
        // answerButton5.
        backButton2.setText(initialKana.get(0));
        choiceButton23.setText(initialKana.get(1));
        choiceButton33.setText(initialKana.get(2));
        choiceButton43.setText(initialKana.get(3));
        choiceButton53.setText(initialKana.get(4));
        answerButton1.setText(initialRomanLetters.get(0));
        answerButton2.setText(initialRomanLetters.get(1));
        answerButton3.setText(initialRomanLetters.get(2));
        answerButton4.setText(initialRomanLetters.get(3));
        answerButton5.setText(initialRomanLetters.get(4));
        // Kana button: select it, play its audio, then decide the pair if a romaji is also
        // selected.
        backButton2.setOnClickListener(v -> {
            // Un-highlight the previously selected kana so only one kana is highlighted at a time,
            // then record this button as the selected kana.
            if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,backButton2);
            // Read from the button text, so the text must equal a map key exactly for the lookup
            // below to find it.
            currentReading = backButton2.getText().toString();
            backButton2.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            // Same result as answerButtonMap.get(currentReading), except that a missing key leaves
            // "" instead of null. That keeps the equals call below from throwing.
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String one = button.getKey();
                if (one.equals(currentReading)) {
                    boo = button.getValue();
                    break;
                }
            }
            // Audio plays on every kana tap, even with no romaji selected yet, and before the pair
            // is judged. The asset is named by the romaji string.
            audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this,boo);
            // audioPath is null until a romaji has been tapped once. "boo".equals(null) is false,
            // so a kana tap alone can never score.
            if (boo.equals(audioPath)) {
                // Both a kana and a romaji must be currently selected. After a match both
                // selections are cleared, so leftover currentReading and audioPath values cannot
                // count the same pair twice.
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    // Disabling both matched buttons lets each letter be paired only once. That is
                    // why five matches means all five letters are done.
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    // Five is the number of letters the loop above puts in a round. On the last
                    // pair, the next button is hidden and the feedback layout is shown.
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A mismatch is only shown once some romaji has been tapped. If no romaji is
                // selected right now, the inner check skips the flash and this kana simply stays
                // highlighted.
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        // Both buttons flash orange for 300 ms, then return to the normal
                        // background and both selections are cleared, so the learner starts a new
                        // pair. new Handler() binds to the looper of the calling thread, which is
                        // the UI thread inside a click listener.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
        // Romaji button: the mirror of the kana listener. It selects this romaji and judges the
        // pair against the selected kana, but plays no audio.
        answerButton1.setOnClickListener(v -> {
            // Un-highlight the previously selected romaji so only one romaji is highlighted at a
            // time.
            if (getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,answerButton1);
            audioPath = answerButton1.getText().toString();
            answerButton1.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            // Reverse lookup by value. If two letters share a romaji, the kana found is the first
            // in HashMap iteration order, which is unspecified. Pairing then depends on that order
            // rather than on the kana shown.
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String two = button.getValue();
                if (two.equals(audioPath)) {
                    boo = button.getKey();
                    break;
                }
            }
            // currentReading is null until a kana has been tapped once, and equals(null) is false,
            // so a romaji tap alone never scores.
            if (boo.equals(currentReading)) {
                // Both selections must be present. This is the check that matters here, because
                // audioPath was just set.
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // audioPath was just set from the button text, so this test always passes in the
                // romaji listeners. Whether anything flashes depends only on a kana being
                // selected.
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        // Same 300 ms orange flash and reset as for a kana-side mismatch.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
        // Same rules as the first kana button: highlight, play audio, then judge against the
        // selected romaji.
        choiceButton23.setOnClickListener(v -> {
            if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            // Replaces the previously selected kana, which was un-highlighted just above.
            setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,choiceButton23);
            currentReading = choiceButton23.getText().toString();
            choiceButton23.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String one = button.getKey();
                if (one.equals(currentReading)) {
                    boo = button.getValue();
                    break;
                }
            }
            // Audio plays before judging, even when no romaji has been chosen yet.
            audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this,boo);
            if (boo.equals(audioPath)) {
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
        // Same rules as the first romaji button, applied to the second romaji slot.
        answerButton2.setOnClickListener(v -> {
            if (getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            // Replaces the previously selected romaji, which was un-highlighted just above.
            setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,answerButton2);
            audioPath = answerButton2.getText().toString();
            answerButton2.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String two = button.getValue();
                if (two.equals(audioPath)) {
                    boo = button.getKey();
                    break;
                }
            }
            // A match disables both buttons, counts one pair and clears both selections.
            if (boo.equals(currentReading)) {
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
        // Same rules as the first kana button, applied to the third kana slot.
        choiceButton33.setOnClickListener(v -> {
            if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,choiceButton33);
            currentReading = choiceButton33.getText().toString();
            choiceButton33.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String one = button.getKey();
                if (one.equals(currentReading)) {
                    boo = button.getValue();
                    break;
                }
            }
            // The asset name is the mapped romaji, or "" if the text is not a map key.
            audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this,boo);
            if (boo.equals(audioPath)) {
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
        // Same rules as the first romaji button, applied to the third romaji slot.
        answerButton3.setOnClickListener(v -> {
            if (getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,answerButton3);
            audioPath = answerButton3.getText().toString();
            answerButton3.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String two = button.getValue();
                if (two.equals(audioPath)) {
                    boo = button.getKey();
                    break;
                }
            }
            // Scores only if the kana found by reverse lookup is the one currently selected.
            if (boo.equals(currentReading)) {
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
        // Same rules as the first kana button, applied to the fourth kana slot.
        choiceButton43.setOnClickListener(v -> {
            if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,choiceButton43);
            currentReading = choiceButton43.getText().toString();
            choiceButton43.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String one = button.getKey();
                if (one.equals(currentReading)) {
                    boo = button.getValue();
                    break;
                }
            }
            audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this,boo);
            // A pair counts only when a romaji is currently selected and its text equals the
            // romaji mapped to this kana.
            if (boo.equals(audioPath)) {
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
        // Same rules as the first romaji button, applied to the fourth romaji slot.
        answerButton4.setOnClickListener(v -> {
            if (getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,answerButton4);
            audioPath = answerButton4.getText().toString();
            answerButton4.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String two = button.getValue();
                if (two.equals(audioPath)) {
                    boo = button.getKey();
                    break;
                }
            }
            if (boo.equals(currentReading)) {
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    // The round ends exactly when the fifth distinct pair is matched. Disabled
                    // buttons keep the count from passing five in one round.
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
        // Same rules as the first kana button, applied to the fifth kana slot.
        choiceButton53.setOnClickListener(v -> {
            if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,choiceButton53);
            currentReading = choiceButton53.getText().toString();
            choiceButton53.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String one = button.getKey();
                if (one.equals(currentReading)) {
                    boo = button.getValue();
                    break;
                }
            }
            audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this,boo);
            if (boo.equals(audioPath)) {
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    // Ending the round hides the next button and reveals the feedback layout. The
                    // matched buttons stay disabled.
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
        // Same rules as the first romaji button, applied to the fifth romaji slot.
        answerButton5.setOnClickListener(v -> {
            if (getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,answerButton5);
            audioPath = answerButton5.getText().toString();
            answerButton5.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String two = button.getValue();
                if (two.equals(audioPath)) {
                    boo = button.getKey();
                    break;
                }
            }
            // Scores only if both a kana and this romaji are selected and they map to each other.
            if (boo.equals(currentReading)) {
                if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                    PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                    attemptCount++;
                    setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                    setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                    if (attemptCount == 5) {
                        nextButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this) != null && getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this) != null) {
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        // On a mismatch both buttons show orange for 300 ms before the selections
                        // are cleared.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                PracticeWhatYouListenLetterOneActivity.getOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this).setBackgroundResource(R.drawable.bamboo_buldge3);
                                setOptionButtonFour(PracticeWhatYouListenLetterOneActivity.this,null);
                                setOptionButtonFive(PracticeWhatYouListenLetterOneActivity.this,null);
                            }
                        }, 300);
                    }
                }
            }
        });
    }

}
