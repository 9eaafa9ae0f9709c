/*
 * Runs a kana lesson. onCreate turns the PRAME_TYPE extra into a start index and a hiragana or
 * katakana mode, inflates the pages, and loads the letters on a worker thread; that thread's
 * message to setupHandler builds the session on the main thread. Prompts, expected answers and
 * '-'-joined options live in three parallel lists indexed by currentIndex. showItem swaps in the
 * page whose marker string the prompt contains, and choice buttons fill selectedAnswer for
 * checkButton, which costs a life on a miss. Continue and Skip advance, skipped items return in a
 * retry round, and the finish screen gets the elapsed seconds.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.clockin.DailyTimeUpdater;
import app.clockin.dao.LettersDao;
import app.model.LettersModel;
import app.util.AdConfig;
import app.util.AudioPlayer;
import app.util.ResourceUtil;
import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.dao.AppDataBase;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jaygoo.widget.wlv.WaveLineView;

/**
 * 听写练习页。
 */
public class PracticeWhatYouListenLetterOneActivity extends SwipeActivity {
    public static String sdcardPath;
    public String phrasePath;
    public TextView hiragana;
    /**
     * Counts the advances made by Continue and Skip. Unlike currentIndex it is not reset when the
     * retry round restarts the lists, so it keeps growing across rounds and drives
     * progressBar.setProgress.
     */
    public int progressCount;
    public TextView countTxt;
    public EditText editText;
    public Button hint;
    public TextView hintTxt;
    public int letterSize;
    public TextView secondsMain;
    /**
     * Created in onCreate before the loader thread starts. showItem and the click listeners pass
     * it this activity and an audio name, mostly taken from activeMap.
     */
    public AudioPlayer audioPlayer;
    public TextView explanation;
    /**
     * Page inflated from listen_main in onCreate. It is the first page added to containerLayout,
     * and showItem reuses it for prompts that contain the a1 marker.
     */
    public RelativeLayout defaultLayout;
    public ImageView imageIcon;
    public RelativeLayout touchingLayout;
    public ImageView answerVoice;
    public RelativeLayout loadingView;
    public ImageView mClick;
    public RelativeLayout answeredOptionView;
    public WaveLineView waveLineView;
    public RelativeLayout grammarView;
    public RelativeLayout explanationView;
    public RelativeLayout secondAnswerView;
    /**
     * Wrong answers from the check listener. Each one raises the progress bar's maximum by one at
     * the next advance, because Continue and Skip both set it to mistakeCount + 34.
     */
    public int mistakeCount;
    public RelativeLayout onePart;
    public ImageView headerIcon;
    public RelativeLayout answerRowOne;
    public Button listenAgain;
    public LayoutInflater mInflater;
    /**
     * Its maximum starts at phrases.size() in setupHeader. The first Continue or Skip replaces it
     * with mistakeCount + 34.
     */
    public ProgressBar progressBar;
    /**
     * The page attached to containerLayout right now. showItem removes it before adding the next
     * page, and the end-of-session code compares it with answerRowTwo.
     */
    public RelativeLayout currentLayout;
    public Button toMainPage;
    public TextView questionTxt;
    public Button stopButton;
    public Button firstKey;
    public Button optionButtonOne;
    public Button secondKey;
    public Button optionButtonTwo;
    public Button thirdKey;
    public Button optionButtonThree;
    /**
     * In the matching drill, the kana-side button picked but not yet paired, or null. A match, or
     * the 300 ms reset after a miss, sets it back to null.
     */
    public Button optionButtonFour;
    /**
     * Romaji-side counterpart of optionButtonFour in the matching drill. A pair is judged only
     * while both are non-null.
     */
    public Button optionButtonFive;
    public Button fourthKey;
    public Button selectedButton;
    public Button fifthKey;
    public Button lastSelectedButton;
    public Button sixthKey;
    public Button previousSelectedButton;
    public Button seventhKey;
    /**
     * Shows the life count for non-members. setupHeader hides it for members, and it is hidden for
     * everyone on the closing layout.
     */
    public TextView lifeCountView;
    public Button eighthKey;
    public TextView wrongAnswerView;
    /**
     * Bound in setupBackButton and hidden when the closing layout is shown.
     */
    public ImageView closeButton;
    public Button ninthKey;
    /**
     * Header image that setupHeader shows in place of the life count when sp.isMember() is true.
     */
    public ImageView feedbackImage;
    /**
     * Looked up in setupHandler before bindViews wires its listener. The choice listeners of the
     * pages enable it, and the check listener hides it after use.
     */
    public Button checkButton;
    public Button tenthKey;
    public TextView firstSlot;
    /**
     * Advances to the next item. showItem makes it visible for each page, and the record page
     * hides it again until a take is stopped.
     */
    public Button continueButton;
    public TextView secondSlot;
    /**
     * Result banner. It is shown after a right answer, on the record page with an orange
     * background, and when the matching drill has five pairs.
     */
    public RelativeLayout feedbackLayout;
    public TextView thirdSlot;
    public TextView fourthSlot;
    public TextView fifthSlot;
    public Button firstOption;
    public long resumeTime;
    public Button secondOption;
    public long elapsedTime;
    public Button thirdOption;
    public Button fourthOption;
    public Button fifthOption;
    public Button sixthOption;
    public Button skipButton;
    public TextView choiceTxt;
    public RelativeLayout answerLayout;
    public Button firstChoice;
    public Button secondChoice;
    public Button thirdChoice;
    /**
     * Option strings for each item, joined with '-'. In kana mode startSession points this field
     * at the same list object as selectItems, so the clear and add calls of the retry restart
     * change selectItems too.
     */
    public List<String> choiceEntries;
    public Button fourthChoice;
    public Button fifthChoice;
    public Button sixthChoice;
    public Button seventhChoice;
    public TextView wordText;
    public Button eighthChoice;
    public String selectedOption;
    public Button ninthChoice;
    public String result;
    public Button tenthChoice;
    /**
     * phrases, answerPhrases and choiceEntries are parallel lists indexed by currentIndex. The three
     * retry lists are parallel in the same way and must stay the same length.
     */
    public List<String> retryPhrases = new ArrayList<>();
    /**
     * Filled only by the Skip listener and emptied right after its items are copied into the main
     * lists, so each retry round asks exactly the items skipped before it.
     */
    public List<String> retryAnswerPhrases = new ArrayList<>();
    public List<String> retryChoiceEntries = new ArrayList<>();
    public Map<String, String> phrasesMap = new HashMap<>();
    public Map<String, String> phrasesTagMap = new HashMap<>();
    public Map<String, String> letterTagMap = new HashMap<>();
    public int count = 0;
    public MediaPlayer player = new MediaPlayer();
    public MediaPlayer soundPlayer = new MediaPlayer();
    public MediaRecorder mRecorder = null;
    public boolean hasAnswered = false;
    /**
     * Read once per setupHandler message. True empties the prompt and retry lists before
     * rebuilding; false resets only the answer state.
     */
    public boolean playing = false;

    // Builds the question screen once the data is ready
    @SuppressLint("HandlerLeak")
    public Handler setupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A random order of 0 to 4. The builders read answers[0] and answers[3] as two
            // different letters of the round. For example, {3,0,4,1,2} selects positions baseIndex
            // - 1 + 3 and baseIndex - 1 + 1, the fourth and second letters. It must be set before
            // startSession runs.
            answers = shuffledIndices(5);

            // Any exception while building the session is printed and swallowed, so the screen
            // keeps whatever was bound before the failure.
            try {
                if (playing) {
                    resetRound();
                } else {
                    clearAnswerState();
                }

                // checkButton must be bound before bindViews runs, because bindViews calls
                // checkButton.setEnabled and setOnClickListener at once. Reversing these two lines
                // throws inside the try.
                startSession();
                checkButton = findViewById(2131296393);
                bindViews();
                // The first item is drawn straight onto the default four-choice page by
                // setupPhraseAndChoices, not through showItem, whatever marker its prompt
                // contains. Later items go through showItem.
                setupPhraseAndChoices();
                // Bound last, so the close button is wired only when every earlier setup step has
                // succeeded.
                setupBackButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Closes the lesson without the finish screen and without changing lives or progress.
     */
    public final void setupBackButton() {
        closeButton = findViewById(2131296648);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Precondition: checkButton is already assigned. This method disables it and never enables it
     * again.
     */
    public final void bindViews() {
        feedbackLayout = findViewById(2131296868);
        continueButton = findViewById(2131296399);
        // Wrong-answer panel. The check listener shows it on a miss, and showItem and
        // hideResultPanel hide it again.
        controlLayout = findViewById(2131296869);
        skipButton = findViewById(2131296400);
        wrongAnswerView = findViewById(2131297117);

        // Stays disabled until a choice listener on the current page enables it, so no check runs
        // before a choice is made.
        checkButton.setEnabled(false);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
                // Hiding the button and disabling the default page's four choices fixes the answer
                // for this item. Buttons on the other pages are not disabled here, and showItem
                // re-enables the four for the next default-page item.
                checkButton.setVisibility(View.GONE);
                choiceOneButton.setEnabled(false);
                choiceTwoButton.setEnabled(false);
                choiceThreeButton.setEnabled(false);
                choiceFourButton.setEnabled(false);
                // Past the end of the list, nothing is checked and only selectedAnswer is reset.
                if (currentIndex < phrases.size()) {
                    // Holds this item's prompt text. It only decides how the expected answer is
                    // read from answerPhrases below.
                    String correctAnswerTemp = phrases.get(currentIndex);
                    String answer;
                    // When the expected phrase contains that string, answerPhrases holds a name
                    // resolved through ResourceUtil.getStringByName. Otherwise it holds the answer
                    // text itself.
                    if (correctAnswerTemp.contains(getString(2131820591))) {
                        answer = ResourceUtil.getStringByName(PracticeWhatYouListenLetterOneActivity.this, answerPhrases.get(currentIndex));
                    } else {
                        answer = answerPhrases.get(currentIndex);
                    }
                    // selectedAnswer is reset to "" after every check, so comparing again without
                    // a new choice does not match.
                    if (answer.equals(selectedAnswer)) {
                        // Label inside the result banner, shown on a right answer.
                        TextView textView = findViewById(2131297118);
                        feedbackLayout.setBackgroundColor(getResources().getColor(2131099703));
                        textView.setVisibility(View.VISIBLE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    } else {
                        // The item is not re-queued after a miss, so it is not asked again. The
                        // miss only widens the bar by one step at the next advance.
                        mistakeCount++;
                        controlLayout.setVisibility(View.VISIBLE);
                        TextView correctAnswerTextView = findViewById(2131297136);
                        // Shows a fixed label followed by a space and the expected answer, for
                        // example the label then " ka" for a romaji item.
                        correctAnswerTextView.setText(getString(2131821255) + " " + answer);
                        wrongAnswerView.setVisibility(View.VISIBLE);
                        // Lives come from sp.getLifeCount(). One is taken only while that value is
                        // above zero, so this branch never stores a negative count.
                        int life = sp.getLifeCount();
                        if (life > 0) {
                            // The pre-decrement stores one less than was read, so 3 becomes 2.
                            sp.setLifeCount(--life);
                            Log.i("PracticeWhatYouListenLetterOneActivity", "wrong time" + sp.getLifeLeftTime());
                            // A millisecond time stamp is stored only while getLifeLeftTime() is
                            // empty. It records the first lost life, and later misses leave it
                            // unchanged.
                            if (sp.getLifeLeftTime().equals("")) {
                                long lifeLeftTime = System.currentTimeMillis();
                                Log.i("PracticeWhatYouListenLetterOneActivity", "wrong time" + lifeLeftTime);
                                sp.setLifeLeftTime(String.valueOf(lifeLeftTime));
                            }
                            // The header shows the count read back after the store.
                            lifeCountView.setText(String.valueOf(sp.getLifeCount()));
                        } else {
                            // At zero lives a non-member is sent to PracticeNoLifeActivity and
                            // this screen closes. A member stays on the item, and the zero count
                            // is left unchanged.
                            if (!sp.isMember()) {
                                Intent intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeNoLifeActivity.class);
                                startActivity(intent);
                                overridePendingTransition(2130772009, 2130772010);
                                finish();
                            }

                        }
                    }
                }
                selectedAnswer = "";
            }
        });


        // Continue moves to the next item. When the main list runs out it starts the retry round,
        // and when nothing was skipped it shows the closing layout.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both counters advance. The retry restart below resets currentIndex but not
                // progressCount.
                progressCount++;
                currentIndex++;
                // 34 is the number of prompts each builder adds. With no mistakes the bar spans
                // those 34 items; with 2 mistakes its maximum is 36.
                progressBar.setMax(mistakeCount + 34);
                if (currentIndex < phrases.size()) {
                    showItem();
                } else {
                    // The main list is used up, and any skipped items become the new main list.
                    if (retryPhrases.size() > 0) {
                        // Ask the skipped questions again
                        phrases.clear();
                        answerPhrases.clear();
                        choiceEntries.clear();
                        for (int i = 0; i < retryPhrases.size(); i++) {
                            phrases.add(retryPhrases.get(i));
                            answerPhrases.add(retryAnswerPhrases.get(i));
                            choiceEntries.add(retryChoiceEntries.get(i));
                        }
                        currentIndex = 0;
                        // showItem reads only the main lists, so clearing the retry lists after it
                        // does not change the item shown. Items skipped again in this round are
                        // then queued fresh.
                        showItem();
                        retryPhrases.clear();
                        retryAnswerPhrases.clear();
                        retryChoiceEntries.clear();
                    } else {
                        // All questions answered: switch to the final layout
                        containerLayout.removeView(currentLayout);
                        // answerRowTwo is the layout inflated from listen_main_answer_expand in
                        // onCreate. It is attached just before showFinish closes the activity.
                        currentLayout = answerRowTwo;
                        containerLayout.addView(currentLayout);
                        // Hides the wrong-answer panel. The header, the banner and the buttons are
                        // hidden one by one below.
                        hideResultPanel();
                        progressBar.setVisibility(View.GONE);
                        lifeCountView.setVisibility(View.GONE);
                        feedbackImage.setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                        checkButton.setVisibility(View.GONE);
                        headerIcon.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.GONE);
                        continueButton.setVisibility(View.GONE);
                        // Opens the finish screen and closes this activity.
                        showFinish();
                    }
                }
                // Set after either branch, so the bar also shows the advance when the retry round
                // restarts.
                progressBar.setProgress(progressCount);
                // Once the final layout is shown, checkButton stays hidden whichever branch ran.
                if (currentLayout == answerRowTwo) {
                    checkButton.setVisibility(View.GONE);
                }
            }
        });

        // Skip queues the current item in the retry lists, then advances the same way Continue
        // does. currentIndex must lie inside phrases, or the get calls throw before anything
        // changes.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keep the current question to ask it again later
                retryPhrases.add(phrases.get(currentIndex));
                retryAnswerPhrases.add(answerPhrases.get(currentIndex));
                retryChoiceEntries.add(choiceEntries.get(currentIndex));
                // A skipped item adds one to progressCount now and again when it is answered in
                // the retry round, while the maximum grows only with mistakes.
                progressCount++;
                currentIndex++;
                // Same maximum rule as continueButton, so skipping and advancing grow the bar alike.
                progressBar.setMax(mistakeCount + 34);
                if (currentIndex < phrases.size()) {
                    showItem();
                } else {
                    // Same restart as continueButton: the retry lists are copied into the main lists,
                    // the index is reset and then the retry lists are cleared.
                    if (retryPhrases.size() > 0) {
                        phrases.clear();
                        answerPhrases.clear();
                        choiceEntries.clear();
                        for (int i = 0; i < retryPhrases.size(); i++) {
                            phrases.add(retryPhrases.get(i));
                            answerPhrases.add(retryAnswerPhrases.get(i));
                            choiceEntries.add(retryChoiceEntries.get(i));
                        }
                        // As in Continue, showItem runs before the retry lists are emptied.
                        currentIndex = 0;
                        showItem();
                        retryPhrases.clear();
                        retryAnswerPhrases.clear();
                        retryChoiceEntries.clear();
                    } else {
                        // Same end-of-session layout swap as continueButton, with checkButton hidden
                        // first.
                        checkButton.setVisibility(View.GONE);
                        containerLayout.removeView(currentLayout);
                        currentLayout = answerRowTwo;
                        containerLayout.addView(currentLayout);
                        hideResultPanel();
                        progressBar.setVisibility(View.GONE);
                        lifeCountView.setVisibility(View.GONE);
                        feedbackImage.setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                        headerIcon.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.GONE);
                        continueButton.setVisibility(View.GONE);
                        showFinish();
                    }
                }
                progressBar.setProgress(progressCount);
                if (currentLayout == answerRowTwo) {
                    checkButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * SystemClock.elapsedRealtime() taken when startSession runs. showFinish turns the difference
     * into whole seconds. elapsedRealtime counts from boot and includes deep sleep, so changing
     * the wall clock does not alter the result.
     */
    public long lessonStart;

    /**
     * Builds the prompt, answer and option lists for the lesson's letters (hiragana or katakana)
     * and sets up the header over them.
     */
    public final void startSession() {
        // The question builders read the values set in onCreate and the handler under these names.
        baseInit = baseIndex;
        audiodirs = audioDirectory;
        // Stamped before the lists are built, so building them counts toward the lesson time.
        lessonStart = SystemClock.elapsedRealtime();
        // True for PRAME_TYPE below 27, where the hiragana builder runs; otherwise the katakana
        // builder below runs.
        if (isKanaMode) {
            buildQuestionLists();
            // Assigning the reference makes choiceEntries and selectItems name the same list.
            choiceEntries = selectItems;
        } else {
            // buildQuestions creates choiceEntries itself, so this path needs no aliasing step.
            buildQuestions();
        }
        // Runs after the lists exist, because it sizes the progress bar from phrases.size(), which
        // is 34 here.
        setupHeader();
    }

    // controlLayout is the wrong-answer panel; the callers hide feedbackLayout themselves.
    public final void hideResultPanel() {
        controlLayout.setVisibility(View.GONE);
    }

    // Opens the finish screen with the lesson's time in seconds and its type.
    public final void showFinish() {
        Intent intent = new Intent(this, PracticeFinishActivity.class);
        // Integer division drops the remainder, so 95,400 ms becomes 95 seconds.
        intent.putExtra("second", (int) ((SystemClock.elapsedRealtime() - lessonStart) / 1000));
        // Forwards the raw PRAME_TYPE extra, such as 30, not the converted baseIndex, such as 3.
        intent.putExtra("PRAME_TYPE", getIntent().getIntExtra("PRAME_TYPE", 0));
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        // Because this activity is finished, Back on the finish screen does not return to the
        // lesson.
        finish();
    }

    /**
     * Starts a fresh run. phrases must be emptied because both builders append to it, while they
     * replace answerPhrases and the option list with new lists. The retry queue is emptied and the
     * index returns to zero.
     */
    public final void resetRound() {
        phrases.clear();
        retryPhrases.clear();
        retryAnswerPhrases.clear();
        retryChoiceEntries.clear();
        currentIndex = 0;
        clearAnswerState();
    }

    // Back to the state the fields start in: no choice made and no recording running.
    public final void clearAnswerState() {
        // A null selectedAnswer never equals a String in the check listener's equals call, so a
        // check before any choice counts as a miss.
        selectedAnswer = null;
        recording = false;
    }

    /**
     * Plays a named sound through audioPlayer, with this activity as the context.
     */
    public final void playSound(String name) {
        audioPlayer.playAsset(this, name);
    }

    // Checks name as the chosen answer, as the check button does.
    public final void checkAnswer(String name) {
        // performClick runs the check listener on this thread before returning, so the listener
        // reads name, then resets selectedAnswer to "" and hides checkButton. checkButton must
        // already be bound.
        selectedAnswer = name;
        checkButton.performClick();
    }


	/**
	 * playButton replays the prompt audio on the default page and is bound in
	 * setupPhraseAndChoices.
	 */
	public Button playButton, previousButton;
    public RelativeLayout optionsLayout;
    /**
     * Used in onCreate to inflate each page layout once.
     */
    public LayoutInflater layoutInflater;


    // Returns the indices from baseIndex - 1 on, in random order.
    public int[] shuffledOffsetIndices(int size) {
        // Rejection sampling: a random candidate is drawn and drawn again while it is already
        // picked, until all size values are placed. With baseIndex 6 and size 5 the result is 5 to
        // 9 in random order, such as {7,5,9,6,8}. With size 0 the loop is skipped and an empty
        // array is returned.
        int[] result = new int[size];
        List<Integer> candidates = new ArrayList<Integer>();
        List<Integer> picked = new ArrayList<Integer>();
        System.out.println("indexindex-size--" + size);
        int count = 0;
        for (int i = 0; i < size; i++) {
            System.out.println("indexindex-size-index-" + baseIndex);
            // Candidates are zero-based positions in questions, so baseIndex 1 gives 0 to size -
            // 1.
            candidates.add(baseIndex + i - 1);
        }
        while (picked.size() != size) {
            // Math.random() is below 1, so the product is below size and the cast gives 0 to size
            // - 1.
            int value = candidates.get((int) (Math.random() * size));
            // Duplicates are dropped. Filling the last slot takes size draws on average, five for
            // size 5.
            if (picked.contains(value)) {
                continue;
            }
            result[count] = value;
            picked.add(value);
            count++;
        }
        return result;
    }

    // Returns the indices 0 to size - 1 in random order.
    public int[] shuffledIndices(int size) {
        // Same rejection sampling as shuffledOffsetIndices, over 0 to size - 1. setupHandler calls
        // it with 5 to pick different letters of the round.
        int[] result = new int[size];
        List<Integer> candidates = new ArrayList<Integer>();
        List<Integer> picked = new ArrayList<Integer>();
        int count = 0;
        for (int i = 0; i < size; i++) {
            candidates.add(i);
        }
        while (picked.size() != size) {
            int value = candidates.get((int) (Math.random() * size));
            if (picked.contains(value)) {
                continue;
            }
            result[count] = value;
            picked.add(value);
            count++;
        }
        return result;
    }

    /**
     * Hides the soft keyboard for the focused view. When no view has focus, nothing happens.
     */
    public void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // The focused view's window token identifies the window. HIDE_NOT_ALWAYS leaves
                // the keyboard up if it was forced open.
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
	
	/**
	 * Binds the header: progress bar, icon, life count and member image. phrases must be filled
	 * first, because the bar's maximum is phrases.size().
	 */
	@SuppressLint("LongLogTag")
	public final void setupHeader() {
        progressBar = findViewById(R.id.progress_bar);
        headerIcon = findViewById(R.id.header_icon);
        progressBar.setMax(phrases.size());
        // currentIndex is 0 right after the builders, so the bar starts empty.
        progressBar.setProgress(currentIndex);
        
        
        lifeCountView =  findViewById(R.id.life_count);
    	feedbackImage = findViewById(R.id.common_header_feedback);
    	
    	// Members see feedbackImage and no life count. Others see the stored life count, and
    	// feedbackImage keeps the visibility set in the layout.
    	if (sp.isMember())
        {
            Log.i("PracticeWhatYouListenLetterOneActivity", "Is member!");
            feedbackImage.setVisibility(View.VISIBLE);
            lifeCountView.setVisibility(View.GONE);
        }else{
            lifeCountView.setText(String.valueOf(sp.getLifeCount()));
    	}
    	
    }
	
	/**
	 * phrases, answerPhrases and choiceEntries are all read at currentIndex, so they must stay parallel
	 * and each hold more than currentIndex entries.
	 */
	public final void setupPhraseAndChoices() {
		// These are the default page's views. showItem's a1 branch reuses them, so the listeners
		// set here also serve later default-page items.
		itemTitle = findViewById(R.id.item_title);
        playButton = findViewById(R.id.play_button);
        choiceOneButton = findViewById(R.id.choice_one);
        choiceTwoButton = findViewById(R.id.choice_two);
        choiceThreeButton = findViewById(R.id.choice_three);
        choiceFourButton = findViewById(R.id.choice_four);

        // The entry holds the four choices separated by '-'
        String s = choiceEntries.get(currentIndex);
        // For "a-b-c-d" the dash positions are 1, 3 and 5, which give the texts a, b, c and d. The
        // entry needs at least three dashes.
        int firstDash = indexOfNthChar(s, 1, '-');
        int secondDash = indexOfNthChar(s, 2, '-');
        int thirdDash = indexOfNthChar(s, 3, '-');
        String choiceOneText = s.substring(0,firstDash);
        String choiceTwoText = s.substring(firstDash+1,secondDash);
        String choiceThreeText = s.substring(secondDash+1,thirdDash);
        // Everything after the third dash goes to the fourth button, so a fifth option joined with
        // another dash would end up in that button's text.
        String choiceFourText = s.substring(thirdDash+1);

        // The title shows the phrases entry, while the audio key comes from answerPhrases at the same
        // index.
        itemTitle.setText(phrases.get(currentIndex));
        choiceOneButton.setText(choiceOneText);
        choiceTwoButton.setText(choiceTwoText);
        choiceThreeButton.setText(choiceThreeText);
        choiceFourButton.setText(choiceFourText);
        // From here on, lookups go through phraseMap, which maps kana, romaji and example text to
        // voice names.
        activeMap = phraseMap;
        
        // A direct get gives null for a missing key, whereas the loops in the listeners fall back
        // to "".
        audioPlayer.playAsset(this, activeMap.get(answerPhrases.get(currentIndex)));
        // The listener reads currentIndex when clicked, so it also replays the audio of later
        // default-page items.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String selectedPhraseEng = "";
                // Linear scan for the entry whose key equals the current expected answer. It gives
                // the same value as get, or "" when nothing matches.
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				    if (entry.getKey().equals( answerPhrases.get(currentIndex)) ) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}

                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
            }
            
        });
        // Picking the first option enables the check, plays the option's audio and moves the
        // highlight to this button.
        choiceOneButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// checkButton must be assigned before the first click, since every choice and
				// answer listener dereferences it. Choosing any option enables Continue; nothing
				// here disables it again.
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				checkButton.setTextColor(Color.WHITE);
				// The button's text is the lookup key, so the audio played is the voice stored for
				// that option's text, or "" when there is no match.
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( choiceOneButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				// This runs before setHighlightButton below, so the un-highlight reaches the button
				// stored by an earlier click. A null result is skipped. Clicking the same choice
				// twice un-highlights it and then highlights it again, so it stays selected.
				if(highlightButton!=null)
                {
                    highlightButton.setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				highlightButton = choiceOneButton;
				// This text is what the check listener compares with the expected answer.
				selectedAnswer = choiceOneButton.getText().toString();
                choiceOneButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        // This is the same sequence as the listener above, applied to the button returned by
        // getChoiceTwoButton.
        choiceTwoButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Second option: same steps as the first, reading and highlighting only this
				// button.
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				checkButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( choiceTwoButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(highlightButton!=null)
                {
                    highlightButton.setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				highlightButton = choiceTwoButton;
				selectedAnswer = choiceTwoButton.getText().toString();
                choiceTwoButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        // This is the same sequence, applied to the button returned by getChoiceThreeButton.
        choiceThreeButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Third option: same steps, applied to this button.
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				checkButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( choiceThreeButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(highlightButton!=null)
                {
                    highlightButton.setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				highlightButton = choiceThreeButton;
				selectedAnswer = choiceThreeButton.getText().toString();
                choiceThreeButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        // This is the same sequence, applied to the button returned by getChoiceFourButton.
        choiceFourButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Fourth option: same steps, applied to this button.
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				checkButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( choiceFourButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(highlightButton!=null)
                {
                    highlightButton.setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				highlightButton = choiceFourButton;
				selectedAnswer = choiceFourButton.getText().toString();
                choiceFourButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
    }
    
    
	/**
	 * Binds the four-option dialogue page. showItem calls it each time that page appears, and
	 * setOnClickListener replaces a view's previous listener, so repeated calls do not stack
	 * handlers.
	 */
	public final void setupAnswerButtons() {
		
		// Shows the prompt text on this page. showItem sets it after this method returns.
		hintView = findViewById(R.id.hint_view);

        // These buttons belong to the dialogue page. showItem fills their text after this method
        // returns.
        answerOneButton = findViewById(R.id.choice_one_on_prompt);
        answerTwoButton = findViewById(R.id.choice_two_on_prompt);
        answerThreeButton = findViewById(R.id.choice_three_on_prompt);
        answerFourButton = findViewById(R.id.choice_four_on_prompt);
        answerOneButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same steps as the default page's choice listeners, on the dialogue page's
				// buttons.
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				checkButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( answerOneButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				// highlightButton is shared by all pages, so the button reset here may belong to
				// an earlier page that is no longer attached.
				if(highlightButton!=null)
                {
                    highlightButton.setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				highlightButton = answerOneButton;
				selectedAnswer = answerOneButton.getText().toString();
                answerOneButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        // Second dialogue option: same steps, applied to this button.
        answerTwoButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				checkButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( answerTwoButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(highlightButton!=null)
                {
                    highlightButton.setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				highlightButton = answerTwoButton;
				selectedAnswer = answerTwoButton.getText().toString();
                answerTwoButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        // Third dialogue option: same steps, applied to this button.
        answerThreeButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				checkButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( answerThreeButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(highlightButton!=null)
                {
                    highlightButton.setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				highlightButton = answerThreeButton;
				selectedAnswer = answerThreeButton.getText().toString();
                answerThreeButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
        // Fourth dialogue option: same steps, applied to this button.
        answerFourButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.student_lesson_continue_enable);
				checkButton.setTextColor(Color.WHITE);
				String selectedPhraseEng = "";
                for(Map.Entry<String, String> entry : activeMap.entrySet()) {
					
				     if (entry.getKey().equals( answerFourButton.getText() )) {
				    	selectedPhraseEng = entry.getValue();
				        break; 
				    }
				}
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, selectedPhraseEng);
                
				if(highlightButton!=null)
                {
                    highlightButton.setBackgroundResource(R.drawable.student_lesson_replay_non_selected);
                }
				highlightButton = answerFourButton;
				selectedAnswer = answerFourButton.getText().toString();
                answerFourButton.setBackgroundResource(R.drawable.student_lesson_replay_selected);
			}});
        
        
    }

/*
 * Listening quiz screen: the action button plays the clip for answerPhrases at currentIndex, and each
 * of the five choice buttons plays its own clip and records itself as the selected answer.
 */
	public Button actionButton;


	/**
	 * Echoes the text of the chosen option on the five-choice page.
	 */
	public TextView answerText;

	/**
	 * Title of the five-choice page. setupAnswerViews2 later points this field at the matching
	 * drill's text view, and bindViews2 points it back here.
	 */
	public TextView titleText;


	/**
	 * The five option buttons of the page inflated from listen_main_answer2. showItem's a19 and
	 * a20 branches fill their text.
	 */
	public Button choiceButton1;
	public Button choiceButton2;
	public Button choiceButton3;
	public Button choiceButton4;
	public Button choiceButton5;


	/**
	 * Last chosen option on any page. Each page resets its background before moving the highlight,
	 * and showItem resets it to border_white for a new item.
	 */
	public Button highlightButton;

	public Button auxButton;

	public RelativeLayout firstLayout;

	public RelativeLayout secondLayout;


	/**
	 * Index into answerPhrases for the phrase the action button plays; it must be in range whenever
	 * activeMap is non-empty, or the lookup throws.
	 */
	public int currentIndex;


	/**
	 * Looks up the views and wires the click handlers. checkButton, activeMap, answerPhrases and
	 * audioPlayer are not assigned here, so checkButton must be set before this runs and the others
	 * before any click.
	 */
	public final void bindViews2(){
		// The five-choice page's views, looked up again each time showItem shows that page.
		answerText= findViewById(R.id.answerText);
		titleText= findViewById(R.id.titleActivityTextView);
		actionButton= findViewById(R.id.pauseButton123);
		choiceButton1= findViewById(R.id.choiceButton1);
		choiceButton2= findViewById(R.id.choiceButton2);
		choiceButton3= findViewById(R.id.choiceButton3);
		choiceButton4= findViewById(R.id.choiceButton4);
		choiceButton5= findViewById(R.id.choiceButton5);


		// Clears the earlier page's highlight before anything can be chosen here.
		if(highlightButton != null){
			highlightButton.setBackgroundResource(R.drawable.btn_our_default_small);
		}

		// Stays disabled until one of the five choices below is tapped.
		checkButton.setEnabled(false);
		checkButton.setBackgroundResource(R.drawable.btn_our_default_disable);
		// Replays the audio for the current expected answer, using the key stored at currentIndex.
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(answerPhrases.get(currentIndex))){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


			}
		});

		// First of five choices: enables the check, plays the option's audio, moves the highlight
		// and echoes the text into answerText.
		choiceButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);
				checkButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton1.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);

				if(highlightButton != null){
					highlightButton.setBackgroundResource(R.drawable.btn_our_default_small);
				}
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);

				highlightButton = choiceButton1;
				selectedAnswer = choiceButton1.getText().toString();

				choiceButton1.setBackgroundResource(R.drawable.btn_our_default_chose);
				// answerText shows the current choice. showItem clears it to "" for each new item.
				answerText.setText(choiceButton1.getText());
			}
		});
		// Second choice: same steps, applied to this button.
		choiceButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);

				checkButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton2.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


				if(highlightButton != null){
					highlightButton.setBackgroundResource(R.drawable.btn_our_default_small);
				}
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);

				highlightButton = choiceButton2;
				selectedAnswer = choiceButton2.getText().toString();


				choiceButton2.setBackgroundResource(R.drawable.btn_our_default_chose);
				answerText.setText(choiceButton2.getText());
			}
		});
		// Third choice: same steps, applied to this button.
		choiceButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);

				checkButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton3.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


				if(highlightButton != null){
					highlightButton.setBackgroundResource(R.drawable.btn_our_default_small);
				}
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);

				highlightButton = choiceButton3;
				selectedAnswer = choiceButton3.getText().toString();


				choiceButton3.setBackgroundResource(R.drawable.btn_our_default_chose);
				answerText.setText(choiceButton3.getText());
			}
		});
		// Fourth choice: same steps, applied to this button.
		choiceButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);

				checkButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton4.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


				if(highlightButton != null){
					highlightButton.setBackgroundResource(R.drawable.btn_our_default_small);
				}
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);

				highlightButton = choiceButton4;
				selectedAnswer = choiceButton4.getText().toString();


				choiceButton4.setBackgroundResource(R.drawable.btn_our_default_chose);
				answerText.setText(choiceButton4.getText());
			}
		});
		// Fifth choice: same steps, applied to this button.
		choiceButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);

				checkButton.setTextColor(Color.WHITE);

				String fileName = "";
				for(Map.Entry<String, String> entry : activeMap.entrySet()){
					if(entry.getKey().equals(choiceButton5.getText())){
						fileName = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, fileName);


				if(highlightButton != null){
					highlightButton.setBackgroundResource(R.drawable.btn_our_default_small);
				}
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(R.drawable.btn_our_default);

				highlightButton = choiceButton5;
				selectedAnswer = choiceButton5.getText().toString();


				choiceButton5.setBackgroundResource(R.drawable.btn_our_default_chose);
				answerText.setText(choiceButton5.getText());
			}
		});


	}

	/**
	 * Binds the five-choice page as bindViews2 does, plus its prompt, explanation text and
	 * explain button.
	 */
	public final void setupAudioControls2() {
		// Binding comes first, so titleText names this page's view before promptText is pointed at
		// it.
		bindViews2();
		// showItem writes the prompt through promptText, which now names the same view as
		// titleText.
		promptText = titleText;
		hintButton2 = findViewById(R.id.explainButton);
		// explainListener reads currentIndex when clicked, so one shared listener serves every
		// item.
		hintButton2.setOnClickListener(explainListener);
		// bindViews3 assigns this field from a different id, so it names the view of whichever of
		// the two pages was bound last.
		answerTextView = findViewById(R.id.answerTextView);
	}

	/**
	 * The five option buttons of the page inflated from listen_main_answer, bound in bindViews3.
	 */
	public Button answerButton;
	public Button choiceButton22;
	public Button choiceButton32;
	public Button choiceButton42;
	public Button choiceButton52;
	/**
	 * Third option of the dialogue page, bound in setupAnswerButtons.
	 */
	public Button answerThreeButton;
	/**
	 * Explain button. setupAudioControls2 and bindViews3 each bind it on their own page to the
	 * shared explainListener.
	 */
	public Button hintButton2;

	/**
	 * Shows the prompt on the five-option page. showItem's a2 branch fills it.
	 */
	public TextView correctLabel;
	public TextView answerText2;
	public TextView answerTextView;
	public RelativeLayout answerLayout2;


	/**
	 * Starts empty, so audio lookups made before showItem or setupPhraseAndChoices set it to
	 * phraseMap find nothing.
	 */
	public Map<String, String> activeMap = new HashMap<>();
	// used to resolve a phrase to its key in activeMap
	public Map<String, String> exampleAudioLookup = new HashMap<>();

	// Plays the answer word of the current listen page (answerPhrases holds the words the audio tables are keyed by).
	public final View.OnClickListener explainListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// currentIndex must be a valid index into answerPhrases, or get throws.
				String s = answerPhrases.get(currentIndex);
				// Maps the answer to the key of the pair that holds it on either side. In kana
				// mode exampleAudioLookup pairs each hiragana example with its tips, so a tips
				// answer becomes its example word, and phraseMap then gives that word's voice.
				for (Map.Entry<String, String> entry : exampleAudioLookup.entrySet() ){
					// The single | evaluates both equals calls; the result is the same as with ||.
					if(entry.getKey().equals(s) | entry.getValue().equals(s)){
						s = entry.getKey();
						break;
					}
				}
				String mAudioFilePath = "";
				// An answer found in no pair is looked up as it stands. When there is no voice
				// entry, "" is played.
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(s)) {
						mAudioFilePath = entry.getValue();
						break;
					}
				}
				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);
			}
	};

	/**
	 * Finds the answer views and wires their click listeners. The listeners also use checkButton,
	 * phrases, audioPlayer and currentIndex, which are not assigned here, so those must be set
	 * before any button is tapped.
	 */
	public final void bindViews3() {

		// Views of the five-option page, looked up each time showItem shows it.
		correctLabel = findViewById(R.id.relCorrectLabel);
		hintButton2 = findViewById(R.id.explainButton);
		answerTextView = findViewById(R.id.answerText);
		answerText2 = findViewById(R.id.answerText2);
		answerButton = findViewById(R.id.answerButton2);
		choiceButton22 = findViewById(R.id.choiceButton22);
		choiceButton32 = findViewById(R.id.choiceButton32);
		choiceButton42 = findViewById(R.id.choiceButton42);
		choiceButton52 = findViewById(R.id.choiceButton52);


		// The same shared explain listener as on the five-choice page.
		hintButton2.setOnClickListener(explainListener);

		// Each of the five options enables the check, plays its audio, moves the highlight and
		// echoes its text.
		answerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(2131231453);
				checkButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(answerButton.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				// The replay button holds the previously tapped choice. Its background is reset
				// before setHighlightButton overwrites it, so only one choice keeps the selected
				// background at a time.
				if (highlightButton != null){
					highlightButton.setBackgroundResource(2131231462);
				}
				highlightButton = answerButton;
				selectedAnswer = answerButton.getText().toString();
				answerButton.setBackgroundResource(2131231457);

				// answerText2 shows the choice. Through answerResultText, showItem clears it for
				// each item.
				answerText2.setText(answerButton.getText());

			}

		});

		// Second option: same steps, applied to this button.
		choiceButton22.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(2131231453);
				checkButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(choiceButton22.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				if (highlightButton != null){
					highlightButton.setBackgroundResource(2131231462);
				}
				highlightButton = choiceButton22;
				selectedAnswer = choiceButton22.getText().toString();
				choiceButton22.setBackgroundResource(2131231457);

				answerText2.setText(choiceButton22.getText());

			}

		});

		// Third option: same steps, applied to this button.
		choiceButton32.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(2131231453);
				checkButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(choiceButton32.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				if (highlightButton != null){
					highlightButton.setBackgroundResource(2131231462);
				}
				highlightButton = choiceButton32;
				selectedAnswer = choiceButton32.getText().toString();
				choiceButton32.setBackgroundResource(2131231457);

				answerText2.setText(choiceButton32.getText());

			}

		});

		// Fourth option: same steps, applied to this button.
		choiceButton42.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(2131231453);
				checkButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(choiceButton42.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				if (highlightButton != null){
					highlightButton.setBackgroundResource(2131231462);
				}
				highlightButton = choiceButton42;
				selectedAnswer = choiceButton42.getText().toString();
				choiceButton42.setBackgroundResource(2131231457);

				answerText2.setText(choiceButton42.getText());

			}

		});

		// Fifth option: same steps, applied to this button.
		choiceButton52.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				checkButton.setEnabled(true);
				checkButton.setBackgroundResource(2131231453);
				checkButton.setTextColor(Color.WHITE);

				String mAudioFilePath = "";
				for (Map.Entry<String, String> entry : activeMap.entrySet()) {
					if(entry.getKey().equals(choiceButton52.getText()) ){
						mAudioFilePath = entry.getValue();
						break;
					}
				}

				audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, mAudioFilePath);

				if (highlightButton != null){
					highlightButton.setBackgroundResource(2131231462);
				}

				highlightButton = choiceButton52;
				selectedAnswer = choiceButton52.getText().toString();
				choiceButton52.setBackgroundResource(2131231457);

				answerText2.setText(choiceButton52.getText());
			}

		});


	}

	/**
	 * Binds the five-option page through bindViews3 and names its buttons and answer text as
	 * showItem reads them.
	 */
	public final void setupAnswerTwo() {
		// After binding, the fields below give showItem's a2 branch general names for this page's
		// views.
		bindViews3();
		optionOneButton = answerButton;
		optionTwoButton = choiceButton22;
		optionThreeButton = choiceButton32;
		optionFourButton = choiceButton42;
		optionFiveButton = choiceButton52;
		// showItem clears this text for each item.
		answerResultText = answerText2;
	}

    /**
     * Matching-drill buttons: backButton2 and choiceButton23 to choiceButton53 show kana, and
     * answerButton1 to answerButton5 show romaji.
     */
    public Button leftNav, rightNav, backButton2, answerButton1, choiceButton23, answerButton2, choiceButton33, answerButton3, choiceButton43, answerButton4, choiceButton53, answerButton5;
    /**
     * All letters from the database. The loader thread assigns this list before it posts to
     * setupHandler.
     */
    public List<LettersModel> questions;
    /**
     * One-based start of the round's five letters: questions.get(baseIndex - 1) is the first
     * letter and position baseIndex + 3 the last.
     */
    public int baseIndex;
    /**
     * In the matching drill, the text of the picked kana button and of the picked romaji button.
     */
    public String currentReading, audioPath;
    public TextView doneView;
    /**
     * Pairs matched in the drill. At 5 the banner appears.
     */
    public int attemptCount = 0;
    /**
     * Set in onCreate from the PRAME_TYPE extra. The builders and the drill read hiragana when it
     * is true and katakana when it is false.
     */
    public boolean isKanaMode = false;

    /**
     * Binds the ten choice buttons, fills them for the current round and installs their listeners.
     * The layout must already be set. questions, phrases, baseIndex, currentIndex, audioPlayer,
     * checkButton and feedbackLayout must already be assigned, because checkButton and
     * feedbackLayout are used here but not looked up.
     */
    public final void bindQuizButtons() {
        // Views of the matching-drill page, looked up when showItem shows it.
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
        // The drill's prompt is the item's phrases entry.
        doneView.setText(phrases.get(currentIndex));
        // Kana reading -> romaji for the five letters of this round
        Map<String,String> answerButtonMap = new HashMap<>();
        // Two columns built from the same five letters. The map keeps the link between them after
        // the columns are shuffled.
        List<String> initialKana = new ArrayList<>();
        List<String> initialRomanLetters = new ArrayList<>();
        // The round's five letters, positions baseIndex - 1 to baseIndex + 3 of questions.
        for (int i = 0; i < 5; i++) {
            String readingText = isKanaMode
                    ? questions.get(baseIndex -1 + i).getHiragana()
                    : questions.get(baseIndex -1+ i).getKatakana();

            initialKana.add(readingText);
            initialRomanLetters.add(questions.get(baseIndex -1+i).getRoman());
            // Keyed by kana, so two letters with the same kana would leave a single entry.
            answerButtonMap.put(readingText,questions.get(baseIndex-1+i).getRoman());
        }
        // The two columns are shuffled separately, so a kana and its romaji usually sit on
        // different rows.
        Collections.shuffle(initialKana);
        Collections.shuffle(initialRomanLetters);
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
        // Kana side: picking a kana replaces the previous kana pick and plays its audio. The pair
        // is judged only if a romaji is also picked.
        backButton2.setOnClickListener(v -> {
            // The old kana pick returns to the plain background before this button takes the
            // highlight.
            if (optionButtonFour != null) {
                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFour = backButton2;
            currentReading = backButton2.getText().toString();
            backButton2.setBackgroundResource(R.drawable.bamboo_buldge2);
            // Finds the romaji for the picked kana, or "" if there is none.
            String boo = "";
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String one = button.getKey();
                if (one.equals(currentReading)) {
                    boo = button.getValue();
                    break;
                }
            }
            // The romaji string is the audio name passed to playAsset.
            audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this,boo);
            // For example, picking か, whose romaji is "ka", while audioPath holds "ka" matches the
            // pair.
            if (boo.equals(audioPath)) {
                // The null checks stop an audioPath left over from an earlier pair from counting
                // again when no romaji is picked now.
                if (optionButtonFour != null && optionButtonFive != null) {
                    // Matched buttons are disabled and shown plain, so they cannot be picked
                    // again.
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    // Each match raises the count by one.
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    // Five matches complete the drill: the check is hidden and the banner is
                    // shown.
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A miss is judged only when a romaji is picked. With only a kana picked nothing
                // happens, and the kana stays highlighted.
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        // Both buttons flash orange for 300 ms, then return to the normal
                        // background and both selections are cleared, so the learner starts a new
                        // pair. new Handler() binds to the looper of the calling thread, which is
                        // the UI thread inside a click listener.
                        // A pair taken or reset within the 300 ms has cleared the selections
                        // already, and this reset is skipped.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
        // The romaji side mirrors the kana side. It finds the kana for the picked romaji by value
        // and plays no audio.
        answerButton1.setOnClickListener(v -> {
            if (optionButtonFive != null) {
                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFive = answerButton1;
            audioPath = answerButton1.getText().toString();
            answerButton1.setBackgroundResource(R.drawable.bamboo_buldge2);
            String boo = "";
            // Reverse lookup over the values. If two letters share a romaji, the first one in the
            // map's iteration order wins.
            for (Map.Entry<String,String> button : answerButtonMap.entrySet()) {
                String two = button.getValue();
                if (two.equals(audioPath)) {
                    boo = button.getKey();
                    break;
                }
            }
            // A match when the kana found equals the text of the kana picked now.
            if (boo.equals(currentReading)) {
                if (optionButtonFour != null && optionButtonFive != null) {
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
        // Kana button two: same steps as backButton2.
        choiceButton23.setOnClickListener(v -> {
            if (optionButtonFour != null) {
                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFour = choiceButton23;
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
            audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this,boo);
            if (boo.equals(audioPath)) {
                if (optionButtonFour != null && optionButtonFive != null) {
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
        // Romaji button two: same steps as answerButton1.
        answerButton2.setOnClickListener(v -> {
            if (optionButtonFive != null) {
                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFive = answerButton2;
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
            if (boo.equals(currentReading)) {
                if (optionButtonFour != null && optionButtonFive != null) {
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
        // Kana button three: same steps as backButton2.
        choiceButton33.setOnClickListener(v -> {
            if (optionButtonFour != null) {
                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFour = choiceButton33;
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
            audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this,boo);
            if (boo.equals(audioPath)) {
                if (optionButtonFour != null && optionButtonFive != null) {
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
        // Romaji button three: same steps as answerButton1.
        answerButton3.setOnClickListener(v -> {
            if (optionButtonFive != null) {
                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFive = answerButton3;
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
            if (boo.equals(currentReading)) {
                if (optionButtonFour != null && optionButtonFive != null) {
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
        // Kana button four: same steps as backButton2.
        choiceButton43.setOnClickListener(v -> {
            if (optionButtonFour != null) {
                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFour = choiceButton43;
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
            if (boo.equals(audioPath)) {
                if (optionButtonFour != null && optionButtonFive != null) {
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
        // Romaji button four: same steps as answerButton1.
        answerButton4.setOnClickListener(v -> {
            if (optionButtonFive != null) {
                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFive = answerButton4;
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
                if (optionButtonFour != null && optionButtonFive != null) {
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
        // Kana button five: same steps as backButton2.
        choiceButton53.setOnClickListener(v -> {
            if (optionButtonFour != null) {
                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFour = choiceButton53;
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
                if (optionButtonFour != null && optionButtonFive != null) {
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
        // Romaji button five: same steps as answerButton1.
        answerButton5.setOnClickListener(v -> {
            if (optionButtonFive != null) {
                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
            }
            optionButtonFive = answerButton5;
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
            if (boo.equals(currentReading)) {
                if (optionButtonFour != null && optionButtonFive != null) {
                    optionButtonFour.setEnabled(false);
                    optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                    optionButtonFive.setEnabled(false);
                    attemptCount++;
                    optionButtonFour = null;
                    optionButtonFive = null;
                    if (attemptCount == 5) {
                        checkButton.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (audioPath != null) {
                    if (optionButtonFour != null && optionButtonFive != null) {
                        optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge_orange);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (optionButtonFour == null || optionButtonFive == null) return;
                                optionButtonFive.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour.setBackgroundResource(R.drawable.bamboo_buldge3);
                                optionButtonFour = null;
                                optionButtonFive = null;
                            }
                        }, 300);
                    }
                }
            }
        });
    }

    /**
     * Copy of audioDirectory made in startSession. Recordings are saved under this path.
     */
    public static String audiodirs;
    public TextView tv_showright;
    public TextView tv_skip;
    public EditText et_input;
    public Button btn_hint;
    public TextView tv_truno;
    /**
     * Copy of baseIndex made in startSession. buildQuestionLists reads it.
     */
    public int baseInit;
    public TextView tv_cunb;
    public TextView tv_soucre;
    public ImageView iv_bofang;
    public ImageView iv_yuanbiao;
    public ImageView iv_yuyin;
    public WaveLineView iv_play;
    /**
     * Misses on the typing page. They are kept apart from mistakeCount, so they do not change the
     * progress bar.
     */
    public int wrongCount;
    public Button btn_back;
    public Button btn_1;
    public Button btn_2;
    public Button btn_3;
    public Button btn_4;
    public TextView tv_score;
    public TextView tv_title;
    public TextView tv_tips;
    public TextView tv_result;
    /**
     * Random order of 0 to 4, set by setupHandler before the builders read it.
     */
    public int[] answers;
    public TextView tv_answer;
    public Button btn_next;
    /**
     * Expected answer for each question, index-aligned with phrases: phrases.get(i) is the prompt
     * and answerPhrases.get(i) the answer.
     */
    public List<String> answerPhrases;
    /**
     * One entry for each of answerPhrases; index 0 adds nothing, so selectItems.get(j) is built
     * from answerPhrases.get(j).
     */
    public List<String> selectItems;
    /**
     * The learner's current answer. It is set by choice buttons, by typing and by the record page,
     * and cleared after a check.
     */
    public String selectedAnswer;
    public String tureanswer;
    public List<String> selectresultItem = new ArrayList<>();
    public List<String> selectItems1 = new ArrayList<>();
    public List<String> answerOptions = new ArrayList<>();
    /**
     * Maps text to voice name and is filled by the builders. A letter's kana and romaji share its
     * voice, so either text finds it.
     */
    public Map<String, String> phraseMap = new HashMap<>();


    /**
     * Needs phrases already built and continueButton already assigned, because both are used before any
     * listener is set.
     */
    public final void setupAudioControls() {
        // Record-page views. The aliases below let playTrack, playRecording and stopRecording
        // reach them, so this method must run before any of those.
        tv_truno = findViewById(R.id.tv_truno);
        tv_cunb = findViewById(R.id.tv_cunb);
        tv_soucre = findViewById(R.id.tv_soucre);
        iv_bofang = findViewById(R.id.iv_bofang);
        iv_yuanbiao = findViewById(R.id.iv_yuanbiao);
        iv_yuyin = findViewById(R.id.iv_yuyin);
        iv_play = findViewById(R.id.iv_play);
        headerText = tv_truno;
        phraseView = tv_cunb;
        hiraganaView = tv_soucre;
        playImage = iv_bofang;
        recordIcon = iv_yuyin;
        waveView = iv_play;


        tv_truno.setText(phrases.get(currentIndex));
        iv_play.setVisibility(View.VISIBLE);
        // Continue stays hidden until a take is stopped.
        continueButton.setVisibility(View.GONE);

        // The recording path is the directory, then the prompt text, then ".3gp", so each prompt
        // has its own file.
        String  audioFileName = audiodirs + phrases.get(currentIndex) + ".3gp";

        File mRecAudioFile = new File(audioFileName);
        iv_yuyin.setImageResource(R.drawable.practice_yuyin);

        // remove a leftover recording for this question
        if (mRecAudioFile.exists()) {
            // Once the file is deleted, the replay button finds nothing until a new take exists,
            // and playRecording returns early.
            boolean a = mRecAudioFile.delete();
            Log.i("exists", String.valueOf(a));
        }

        iv_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click first stops the other player, then either stops feedbackPlayer or, if it was
                // idle, plays the recording, so repeated clicks toggle.
                if (mainPlayer.isPlaying()){
                    mainPlayer.stop();
                    iv_bofang.setImageResource(R.drawable.practice_bofang2);
                }
                if (feedbackPlayer.isPlaying()){
                    feedbackPlayer.stop();
                    iv_yuyin.setImageResource(R.drawable.easy);
                }

                else {
                    iv_bofang.setImageResource(R.drawable.practice_bofang2);
                    // The same path the take for this item was recorded to.
                    String  audioFileName = audiodirs + phrases.get(currentIndex) + ".3gp";
                    iv_yuanbiao.setImageResource(R.drawable.practice_yuantable2);
                    playRecording(audioFileName);
                    // The wave animation stops while the take plays back.
                    iv_play.stopAnim();
                    iv_play.setVisibility(View.GONE);
                }
            }
        });
        iv_bofang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping feedbackPlayer first keeps the two players from overlapping.
                if (feedbackPlayer.isPlaying()){
                    feedbackPlayer.stop();
                    iv_yuyin.setImageResource(R.drawable.easy);
                }

                // A tap while idle plays the expected answer's track; a tap while playing stops
                // it.
                if (!mainPlayer.isPlaying()) {
                    // A recording still running is stopped before the audio lookup below.
                    if (recording) {
                        iv_yuanbiao.setImageResource(R.drawable.practice_yuantable2);
                        iv_play.stopAnim();
                        stopRecording();
                    }
                    // Voice name for the current expected answer, or "" if none is found.
                    String inputAddress = "";
                    for (Map.Entry<String, String> entry : activeMap.entrySet()) {
                        String mapKey = entry.getKey();
                        if (mapKey.equals(answerPhrases.get(currentIndex))){
                            inputAddress = entry.getValue();
                            break;
                        }
                    }
                    // playTrack opens the asset tracks/<name>.mp3.
                    playTrack(inputAddress);
                    iv_bofang.setImageResource(R.drawable.practice_bofang);
                } else {
                    mainPlayer.stop();
                    iv_bofang.setImageResource(R.drawable.practice_bofang2);
                }
            }
        });


        // The recording branch advances and replays the recording; otherwise playback stops and the
        // recording is treated as a wrong attempt.
        iv_yuanbiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_play.setVisibility(View.VISIBLE);
                // recording is true only between a successful startRecording and the matching
                // stopRecording.
                if (recording) {
                    iv_yuanbiao.setImageResource(R.drawable.practice_yuantable2);
                    stopRecording();
                    iv_play.stopAnim();
                    // This is where Continue first appears on this page.
                    continueButton.setVisibility(View.VISIBLE);
                    // The take just stopped, under the current prompt's name.
                    String  audioFileName = audiodirs + phrases.get(currentIndex) + ".3gp";

                    iv_yuanbiao.setImageResource(R.drawable.practice_yuantable2);
                    playRecording(audioFileName);
                } else {
                    if (mainPlayer.isPlaying()) {
                        mainPlayer.stop();
                        iv_bofang.setImageResource(R.drawable.practice_bofang2);
                    }
                    if (feedbackPlayer.isPlaying()) {
                        feedbackPlayer.stop();
                        iv_yuyin.setImageResource(R.drawable.easy);
                    }
                    // The icon and the animation change even if startRecording fails. recording
                    // then stays false, and the next tap starts a new attempt.
                    iv_yuanbiao.setImageResource(R.drawable.practice_yuantable3);
                    String audioFileName = audiodirs + phrases.get(currentIndex) + ".3gp";
                    startRecording(audioFileName);
                    iv_play.startAnim();
                }
            }
        });
    }

    /**
     * Typing page: the learner types the answer, and tv_skip runs the check.
     */
    public final void setupAnswerViews() {
        tv_showright = findViewById(R.id.tv_showright);
        et_input = findViewById(R.id.et_input);
        btn_hint = findViewById(R.id.btn_hint);
        // Focus and showSoftInput bring up the keyboard as soon as the page appears.
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_input, 0);


        // tv_skip is this page's check. showItem disabled checkButton, and nothing in this method
        // enables it.
        tv_skip = findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView et_skip = findViewById(R.id.et_input);
                hideKeyboard();
                Log.i("tv_skip", "tv_skip");
                // Compared as plain text, with no lookup by string name as in the check listener.
                String answer = answerPhrases.get(currentIndex);
                // The match is exact: "ka" and "Ka" differ, and trailing spaces count. Before any
                // typing, selectedAnswer is null or "", which counts as a miss.
                if (answer.equals(selectedAnswer)) {
                    TextView tv_sk_showyes = findViewById(R.id.tv_sk_showyes);
                    feedbackLayout.setBackgroundColor(getResources().getColor(R.color.colorgreen));
                    tv_sk_showyes.setVisibility(View.VISIBLE);
                    feedbackLayout.setVisibility(View.VISIBLE);
                } else {
                    // The life handling below follows the check listener's.
                    wrongCount++;
                    controlLayout.setVisibility(View.VISIBLE);
                    wrongAnswerView.setVisibility(View.VISIBLE);
                    TextView tv_da = findViewById(R.id.tv_da);
                    tv_da.setText(getString(R.string.tv_der_answer) + " " + answer);
                    int a = sp.getLifeCount();
                    if (a > 0) {
                        sp.setLifeCount(--a);
                        if (sp.getLifeLeftTime().equals("")) {
                            long curren = System.currentTimeMillis();
                            sp.setLifeLeftTime(String.valueOf(curren));
                        }
                        lifeCountView.setText(String.valueOf(sp.getLifeCount()));
                    } else {
                        if (!sp.isMember()) {
                            Intent noLifeIntent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeNoLifeActivity.class);
                            startActivity(noLifeIntent);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            finish();
                        }
                    }
                }

            }
        });


        // Taps on these two areas only dismiss the keyboard.
        RelativeLayout layout_right = findViewById(R.id.rl_right);
        LinearLayout LL_xiayige = findViewById(R.id.LL_xiayige);

        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }

        });
        LL_xiayige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // The hint plays the expected answer's audio and hides the keyboard.
        btn_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String audioadd = "";
                for (Map.Entry<String, String> entry : activeMap.entrySet()) {
                    String mapKey = entry.getKey();
                    if (mapKey.equals(answerPhrases.get(currentIndex))){
                        audioadd = entry.getValue();
                        break;
                    }
                }
                audioPlayer.playAsset(PracticeWhatYouListenLetterOneActivity.this, audioadd);
                hideKeyboard();
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated after each edit, so the check reads the latest text.
                selectedAnswer = et_input.getText().toString();
            }
        });
    }

    // The b1 page is the matching drill: its prompt is the drill's text view, and its input is
    // cleared by showItem.
    public final void setupAnswerViews2() {
        bindQuizButtons();
        // From here titleText names the drill's prompt view, until bindViews2 runs again.
        titleText = doneView;
        // showItem clears this field when the drill appears.
        answerInput = findViewById(R.id.et_input);
    }

    /**
     * Reads questions from baseInit-1 to baseInit+3, so baseInit must be at least 1 and the
     * list must hold at least baseInit+4 letters; for example, baseInit 1 needs five letters.
     */
    public final void buildQuestionLists() {
        // Each of the 34 prompts added here must match the answer at the same position in
        // answerPhrases; inserting or removing one shifts every later question.
        phrases.add(this.getResources().getString(R.string.tv_sets));//0

        // Prompt 1 uses the same text as prompt 0. showItem chooses the page from these texts.
        phrases.add(this.getResources().getString(R.string.tv_sets));//1

        // Read once and reused for each romaji prompt.
        String insideThisText = this.getResources().getString(R.string.tv_Insidethis);
        // The prompt text, then two spaces, a quote, a space, the romaji, a space and a closing
        // quote. For romaji a the tail reads: two spaces, then " a ".
        phrases.add(insideThisText + "  \" " + questions.get(baseInit-1).getRoman() + " \"");//2

        phrases.add(this.getResources().getString(R.string.tv_sets));//3

        phrases.add(insideThisText + "  \" " + questions.get(baseInit).getRoman() + " \"");//4

        // The prefix for the prompts that quote a hiragana.
        String cunz = this.getResources().getString(R.string.sounds);
        phrases.add(cunz + "  \" " + questions.get(baseInit-1).getHiragana() + " \"");//5

        phrases.add(this.getResources().getString(R.string.tv_sets));//6

        phrases.add(insideThisText + "  \" " + questions.get(baseInit+1).getRoman() + " \"");//7

        phrases.add(cunz + "  \" " + questions.get(baseInit).getHiragana() + " \"");//8


        // Prompts 9, 13, 16, 18 and 19 use the tv_cd text.
        phrases.add(this.getResources().getString(R.string.tv_cd));//9
        phrases.add(this.getResources().getString(R.string.tv_sets));//10

        phrases.add(insideThisText + "  \" " + questions.get(baseInit+2).getRoman() + " \"");//11

        phrases.add(cunz + "  \" " + questions.get(baseInit+1).getHiragana() + " \"");//12


        phrases.add(this.getResources().getString(R.string.tv_cd));//13

        phrases.add(insideThisText + "  \" " + questions.get(baseInit+3).getRoman() + " \"");//14

        phrases.add(cunz + "  \" " + questions.get(baseInit+2).getHiragana() + " \"");//15

        phrases.add(this.getResources().getString(R.string.tv_cd));//16

        phrases.add(cunz + "  \" " + questions.get(baseInit+3).getHiragana() + " \"");//17

        phrases.add(this.getResources().getString(R.string.tv_cd));//18

        phrases.add(this.getResources().getString(R.string.tv_cd));//19

        // Prompts 20 to 26 are fixed texts. Their answers come from letters picked through
        // answers.
        phrases.add(this.getResources().getString(R.string.tv_idea));//20
        phrases.add(this.getResources().getString(R.string.Idea_first));//21
        phrases.add(this.getResources().getString(R.string.Idea_first));//22

        phrases.add(this.getResources().getString(R.string.Idea_mouse_origin));//23
        phrases.add(this.getResources().getString(R.string.Idea_mouse_origin));//24

        phrases.add(this.getResources().getString(R.string.Idea_great_answer_phrase));//25
        phrases.add(this.getResources().getString(R.string.Idea_great_answer_phrase));//26

        // The new_forms_A text, then the hiragana, then a closing ” quote.
        String wenjuh = this.getResources().getString(R.string.new_forms_A)+ questions.get(baseInit-1).getHiragana() +"”";
        phrases.add(wenjuh);//27
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ questions.get(baseInit).getHiragana() +"”";
        phrases.add(wenjuh);//28
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ questions.get(baseInit+1).getHiragana() +"”";
        phrases.add(wenjuh);//29
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ questions.get(baseInit+2).getHiragana() +"”";
        phrases.add(wenjuh);//30
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ questions.get(baseInit+3).getHiragana() +"”";
        phrases.add(wenjuh);//31

        // The same prefix with the letter's example word.
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ questions.get(baseInit-1).getHiraganaExample() +"”";
        phrases.add(wenjuh);//32
        wenjuh = this.getResources().getString(R.string.new_forms_A)+ questions.get(baseInit).getHiraganaExample() +"”";
        phrases.add(wenjuh);//33

        //音频路径
        for (LettersModel type : questions) {


            // A letter's hiragana and romaji both map to getVoice(), so either form plays the
            // letter.
            if (type.getHiragana() != null) {
                phraseMap.put(type.getHiragana(), type.getVoice());
            }


            if (type.getRoman() != null) {
                phraseMap.put(type.getRoman(), type.getVoice());
            }


            // Example words map to their own voice.
            if (type.getHiraganaExample() != null) {
                phraseMap.put(type.getHiraganaExample(), type.getHiraganaExampleVoice());
            }

        }

        // Replaced, not cleared. It maps each letter's example word to its tips name.
        exampleAudioLookup = new HashMap<>();
        for (LettersModel type : questions) {
            if (type.getHiraganaExample() != null) {
                exampleAudioLookup.put(type.getHiraganaExample(), type.getHiraganaTips());
            }
        }

        for(int i=0; i<questions.size();i++){
            System.out.println(i + "---getRoman:" + questions.get(i).getRoman() + "---getHiragana()："
                    + questions.get(i).getHiragana() +"---getHiraganaExample()："
                    + questions.get(i).getHiraganaExample());
        }


        // 34 answers, one for each prompt above, at the same index.
        answerPhrases = new ArrayList<>();
        // With baseInit 1, prompt 0 expects the romaji of questions.get(0).
        answerPhrases.add(questions.get(baseInit-1).getRoman());//0
        answerPhrases.add(questions.get(baseInit).getRoman());//1
        answerPhrases.add(questions.get(baseInit-1).getHiragana());//2
        answerPhrases.add(questions.get(baseInit+1).getRoman());//3
        answerPhrases.add(questions.get(baseInit).getHiragana());//4
        answerPhrases.add(questions.get(baseInit-1).getRoman());//5
        answerPhrases.add(questions.get(baseInit+2).getRoman());//6
        answerPhrases.add(questions.get(baseInit+1).getHiragana());//7
        answerPhrases.add(questions.get(baseInit).getRoman());//8
        answerPhrases.add(questions.get(baseInit-1).getHiragana());//9
        answerPhrases.add(questions.get(baseInit+3).getRoman());//10
        answerPhrases.add(questions.get(baseInit+2).getHiragana());//11
        answerPhrases.add(questions.get(baseInit+1).getRoman());//12
        answerPhrases.add(questions.get(baseInit).getHiragana());//13
        answerPhrases.add(questions.get(baseInit+3).getHiragana());//14
        answerPhrases.add(questions.get(baseInit+2).getRoman());//15
        answerPhrases.add(questions.get(baseInit+1).getHiragana());//16
        answerPhrases.add(questions.get(baseInit+3).getRoman());//17
        answerPhrases.add(questions.get(baseInit+2).getHiragana());//18
        answerPhrases.add(questions.get(baseInit+3).getHiragana());//19
        // A fixed literal, copied as it stands.
        answerPhrases.add("123456789");//20
        // answers[0] and answers[3] are different offsets from 0 to 4, so items 21 and 22 name two
        // different letters of the round.
        answerPhrases.add(questions.get(baseInit-1+answers[0]).getHiraganaTips());//21
        answerPhrases.add(questions.get(baseInit-1+answers[3]).getHiraganaTips());//22
        answerPhrases.add(questions.get(baseInit-1+answers[0]).getHiraganaExample());//23
        answerPhrases.add(questions.get(baseInit-1+answers[3]).getHiraganaExample());//24
        answerPhrases.add(questions.get(baseInit-1+answers[0]).getHiraganaExample());//25
        answerPhrases.add(questions.get(baseInit-1+answers[3]).getHiraganaExample());//26
        answerPhrases.add(questions.get(baseInit-1).getHiragana());//27
        answerPhrases.add(questions.get(baseInit).getHiragana());//28
        answerPhrases.add(questions.get(baseInit+1).getHiragana());//29
        answerPhrases.add(questions.get(baseInit+2).getHiragana());//30
        answerPhrases.add(questions.get(baseInit+3).getHiragana());//31
        answerPhrases.add(questions.get(baseInit-1).getHiraganaExample());//32
        answerPhrases.add(questions.get(baseInit).getHiraganaExample());//33
        for (String s: answerPhrases) {
            System.out.println("corectanswer----------" + s);
        }
        System.out.println("corectanswer---get-------" +phrases.get(1));


        // answer choices for each question, built from the previous question's answer
        selectItems = new ArrayList<>();
        // The loop runs over indexes 0 to 34, and index 0 reaches the default branch and adds
        // nothing.
        for (int i=0; i<=answerPhrases.size(); i++){
            // Case i builds the entry at position i - 1 from answerPhrases.get(i - 1).
            switch (i){
                case 1:
                case 2:
                case 4:
                case 6:
                case 7:
                case 9:
                case 11:
                case 13:
                case 16:
                case 18:
                    // Four romaji options that include the answer. For example, i = 1 uses the
                    // romaji of baseInit - 1.
                    String japaneseChoices = buildJapaneseChoices(answerPhrases.get(i - 1), 5);
                    selectItems.add(japaneseChoices);
                    break;
                case 3:
                case 5:
                case 8:
                case 12:
                case 15:
                    // Four kana options. For example, i = 3 uses the hiragana of baseInit - 1 from
                    // answerPhrases.get(2).
                    String romajiChoices = buildRomajiChoices(answerPhrases.get(i-1),5);
                    selectItems.add(romajiChoices);
                    break;
                case 10:
                case 14:
                case 17:
                case 19:
                case 20:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                    // A single text with no dash, copied from the answer.
                    selectItems.add(answerPhrases.get(i-1));
                    break;
                case 21:
                    // Position 20 gets an empty option string.
                    String emptyEntry = "";
                    selectItems.add(emptyEntry);
                    break;
                case 22:
                case 23:
                    // Five tips options.
                    String tipChoices = buildTipChoices(answerPhrases.get(i-1),5);
                    selectItems.add(tipChoices);
                    break;
                case 24:
                case 25:
                case 26:
                case 27:
                    // Five example-word options.
                    String kanaChoices = buildKanaChoices(answerPhrases.get(i-1),5);
                    selectItems.add(kanaChoices);
                    break;
                default:
                    break;
            }
            // Leaves currentIndex at 0 after the loop, so the session starts at the first item.
            currentIndex = 0;
        }

    }

    // Like buildMeaningChoices, with the letters' hiragana tips as the options.
    public String buildTipChoices(String correctAnswer, int count) {
        // Builds five options: the correct tip plus four tips from the round's five letters,
        // joined with '-'.
        List<String> choices = new ArrayList<>();

        // Offsets start at baseIndex - 1, the round's first letter.
        int[] offsets = shuffledOffsetIndices(count);
        choices.add(correctAnswer);

        int i = 0;
        // At least four of the five letters' tips must differ from the answer. Otherwise i runs
        // past the last offset and the array index throws.
        while (choices.size() < 5) {
            if (!questions.get(offsets[i]).getHiraganaTips().equals(correctAnswer)) {
                choices.add(questions.get(offsets[i]).getHiraganaTips());
            }
            i++;
        }

        // Shuffling puts the answer at a random place among the five.
        Collections.shuffle(choices);
        // Four dashes join five options, which showItem splits with indexOfNthChar.
        return choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3) + "-" + choices.get(4);
    }

    /**
     * Matching-drill page, inflated from listen_main_click_finish.
     */
    public RelativeLayout contentLayout;
    /**
     * Play icon of the record page. playTrack's completion listener resets it.
     */
    public ImageView playImage;
    /**
     * Prompt text for each step. phrases.get(k) is answered by answerPhrases.get(k), and
     * choiceEntries.get(k) holds its options.
     */
    public List<String> phrases = new ArrayList<>();
    /**
     * mainPlayer and feedbackPlayer are stopped in each other's click handlers so that only one plays
     * at a time.
     */
    public MediaPlayer mainPlayer = new MediaPlayer(); //音频播放对象
    /**
     * Plays the learner's take and is reset before each new source.
     */
    public MediaPlayer feedbackPlayer = new MediaPlayer();  //录音和对应的音频
    /**
     * Created anew by startRecording and set to null after release, so a non-null value means a
     * recorder is held.
     */
    public MediaRecorder recorder = null;   //录音对应的recorder


    /**
     * Katakana counterpart of buildQuestionLists: 34 prompts, 34 answers and 34 option strings
     * from the five letters starting at baseIndex - 1.
     */
    public final void buildQuestions() {
        phrases.add(getString(R.string.listen_sound));
        phrases.add(getString(R.string.listen_sound));
        // For romaji a the tail reads: two spaces, a quote, a space, a, two spaces, a quote, a
        // space.
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex - 1).getRoman() + "  \" ");
        phrases.add(getString(R.string.listen_sound));
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex).getRoman() + "  \" ");
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex - 1).getKatakana() + "  \" ");
        phrases.add(getString(R.string.listen_sound));
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex + 1).getRoman() + "  \" ");
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex).getKatakana() + "  \" ");
        // Prompts 9, 13, 16, 18 and 19 use the phrases_translation text.
        phrases.add(getString(R.string.phrases_translation));
        phrases.add(getString(R.string.listen_sound));
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex + 2).getRoman() + "  \" ");
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex + 1).getKatakana() + "  \" ");
        phrases.add(getString(R.string.phrases_translation));
        phrases.add(getString(R.string.kana_romaji) + "  \" " + questions.get(baseIndex + 3).getRoman() + "  \" ");
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex + 2).getKatakana() + "  \" ");
        phrases.add(getString(R.string.phrases_translation));
        phrases.add(getString(R.string.katakana) + "  \" " + questions.get(baseIndex + 3).getKatakana() + "  \" ");
        phrases.add(getString(R.string.phrases_translation));
        phrases.add(getString(R.string.phrases_translation));
        // Items 20 to 26 start with fixed texts.
        phrases.add(getString(R.string.example_translation));
        phrases.add(getString(R.string.voice_tags));
        phrases.add(getString(R.string.voice_tags));
        phrases.add(getString(R.string.voice_tag2));
        phrases.add(getString(R.string.voice_tag2));
        phrases.add(getString(R.string.voice_romaji_tag));
        phrases.add(getString(R.string.voice_romaji_tag));
        // The voice_katakana text, then the katakana, then a closing ” quote.
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex - 1).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex + 1).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex + 2).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex + 3).getKatakana() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex - 1).getKatakanaExample() + "”");
        phrases.add(getString(R.string.voice_katakana) + questions.get(baseIndex).getKatakanaExample() + "”");

        // A letter's katakana and romaji both map to its voice.
        for (LettersModel letter : questions) {
            if (letter.getKatakana() != null) {
                phraseMap.put(letter.getKatakana(), letter.getVoice());
            }
            if (letter.getRoman() != null) {
                phraseMap.put(letter.getRoman(), letter.getVoice());
            }
            // The guard tests the hiragana example. The key stored is the katakana example, and
            // the value is the hiragana example's voice.
            if (letter.getHiraganaExample() != null) {
                phraseMap.put(letter.getKatakanaExample(), letter.getHiraganaExampleVoice());
            }
        }


        // Maps each katakana example to the hiragana example's translation.
        exampleAudioLookup = new HashMap<>();
        for (LettersModel letter : questions) {
            if (letter.getKatakanaExample() != null) {
                exampleAudioLookup.put(letter.getKatakanaExample(), letter.getHiraganaExampleTranslate());
            }
        }

        // 34 answers aligned with the prompts above, index for index.
        answerPhrases = new ArrayList<>();
        answerPhrases.add(questions.get(baseIndex - 1).getRoman());
        answerPhrases.add(questions.get(baseIndex).getRoman());
        answerPhrases.add(questions.get(baseIndex - 1).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 1).getRoman());
        answerPhrases.add(questions.get(baseIndex).getKatakana());
        answerPhrases.add(questions.get(baseIndex - 1).getRoman());
        answerPhrases.add(questions.get(baseIndex + 2).getRoman());
        answerPhrases.add(questions.get(baseIndex + 1).getKatakana());
        answerPhrases.add(questions.get(baseIndex).getRoman());
        answerPhrases.add(questions.get(baseIndex - 1).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 3).getRoman());
        answerPhrases.add(questions.get(baseIndex + 2).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 1).getRoman());
        answerPhrases.add(questions.get(baseIndex).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 3).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 2).getRoman());
        answerPhrases.add(questions.get(baseIndex + 1).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 3).getRoman());
        answerPhrases.add(questions.get(baseIndex + 2).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 3).getKatakana());
        // The same fixed literal as on the hiragana path.
        answerPhrases.add("123456789");
        // Items 21 and 22 name two different letters of the round through answers[0] and
        // answers[3].
        answerPhrases.add(questions.get(baseIndex - 1 + answers[0]).getHiraganaExampleTranslate());
        answerPhrases.add(questions.get(baseIndex - 1 + answers[3]).getHiraganaExampleTranslate());
        answerPhrases.add(questions.get(baseIndex - 1 + answers[0]).getKatakanaExample());
        answerPhrases.add(questions.get(baseIndex - 1 + answers[3]).getKatakanaExample());
        answerPhrases.add(questions.get(baseIndex - 1 + answers[0]).getKatakanaExample());
        answerPhrases.add(questions.get(baseIndex - 1 + answers[3]).getKatakanaExample());
        answerPhrases.add(questions.get(baseIndex - 1).getKatakana());
        answerPhrases.add(questions.get(baseIndex).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 1).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 2).getKatakana());
        answerPhrases.add(questions.get(baseIndex + 3).getKatakana());
        answerPhrases.add(questions.get(baseIndex - 1).getKatakanaExample());
        answerPhrases.add(questions.get(baseIndex).getKatakanaExample());
        for (String i : answerPhrases) {
            System.out.println("corectanswer----------" + i);
        }
        // A new list, so any earlier alias to selectItems no longer applies.
        choiceEntries = new ArrayList<>();

        // Case i builds from answerPhrases.get(i - 1), so choiceEntries.get(k) belongs to
        // answerPhrases.get(k). For example, case 3 uses answerPhrases.get(2), the katakana of baseIndex -
        // 1, and builds kana options for it. The loop runs up to answerPhrases.size().
        for (int i = 0; i <= answerPhrases.size(); i++) {
            switch (i) {
                case 0:
                    break;
                case 1:
                case 2:
                case 4:
                case 6:
                case 7:
                case 9:
                case 11:
                case 13:
                case 16:
                case 18:
                    // Four romaji options for the answer at i - 1.
                    choiceEntries.add(buildJapaneseChoices(answerPhrases.get(i - 1), 5));
                    break;
                case 3:
                case 5:
                case 8:
                case 12:
                case 15:
                    // Four katakana options, since isKanaMode is false on this path.
                    choiceEntries.add(buildRomajiChoices(answerPhrases.get(i - 1), 5));
                    break;
                case 10:
                case 14:
                case 17:
                case 19:
                case 20:
                    choiceEntries.add(answerPhrases.get(i - 1));
                    break;
                case 21:
                    // Position 20 holds the literal, where the hiragana path stores "".
                    choiceEntries.add("123456789");
                    break;
                case 22:
                case 23:
                    // Five translation options.
                    choiceEntries.add(buildMeaningChoices(answerPhrases.get(i - 1), 5));
                    break;
                case 24:
                case 25:
                case 26:
                case 27:
                    // Five katakana example options.
                    choiceEntries.add(buildKanaChoices(answerPhrases.get(i - 1), 5));
                    break;
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                    // A single copied text with no dashes.
                    choiceEntries.add(answerPhrases.get(i - 1));
                    break;
            }
        }
        for (String i : choiceEntries) {
            System.out.println("wrongAnswer----------" + i);
        }
        // The session starts at item 0.
        currentIndex = 0;

    }

    /**
     * Plays tracks/<name>.mp3 from the app assets on mainPlayer. For the name ka the asset is
     * tracks/ka.mp3.
     */
    @SuppressLint("LongLogTag")
    public final void playTrack(String fileName) {
        try {
            AssetFileDescriptor afd = getAssets().openFd("tracks/" + fileName + ".mp3");
            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed.
            mainPlayer.reset();
            Log.i("PracticeWhatYouListenLetterOneActivity", "fileName: " + fileName);
            mainPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            // The player keeps its own reference to the descriptor, so the asset descriptor can be
            // closed once setDataSource returns.
            afd.close();
            // prepare finishes before it returns, so start can follow below.
            mainPlayer.prepare();
            // When playback ends, the play icon returns to its normal image.
            mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playImage.setImageResource(R.drawable.play_normal);
                }
            });

            // PlaybackParams exist from API 23. A speed of 1.0 is normal speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams params = mainPlayer.getPlaybackParams();
                params.setSpeed(1.0f);
                mainPlayer.setPlaybackParams(params);
            }
            mainPlayer.start();
        } catch (Exception e) {
            // A missing asset or a player error is printed, and nothing plays.
            e.printStackTrace();
        }
    }

    //播放录音的音频
    @SuppressLint("LongLogTag")
    public final void playRecording(String audioPath) {
        try {
            // An empty path or a missing file returns quietly and leaves the icon unchanged.
            if (TextUtils.isEmpty(audioPath)) {
                return;
            }
            File ifFile = new File(audioPath);
            if (!ifFile.exists()) {
                return;
            }
            System.out.println("进入到这里了" + audioPath);

            // This is set before prepare, so if preparing throws, the catch sets the icon back.
            recordIcon.setImageResource(R.drawable.record_press);
            // reset allows a new data source after an earlier take or a stop.
            feedbackPlayer.reset();
            feedbackPlayer.setDataSource(audioPath);
            // When the take ends, the icon returns to normal.
            feedbackPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    recordIcon.setImageResource(R.drawable.record_normal);
                }
            });
            // prepare finishes before the speed setting and start below.
            feedbackPlayer.prepare();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams params = feedbackPlayer.getPlaybackParams();
                params.setSpeed(1.0f);
                feedbackPlayer.setPlaybackParams(params);
            }
            feedbackPlayer.start();
            feedbackPlayer.setVolume(2f, 2f);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns the icon to normal.
            recordIcon.setImageResource(R.drawable.record_normal);
        }
    }


//获取日文对应的选项

    public String buildJapaneseChoices(String correctAnswer,int count){
        // 1) 收集选项并避免重复
        List<String> choices = new ArrayList<>();
        // Builds four romaji options: the answer plus three romaji from the round's five letters.
        // With answer ka and letters ka, ki, ku, ke, ko, ka is skipped when drawn, and the first
        // three others in shuffled order fill the list.
        int[] offsets = shuffledOffsetIndices(count);
        choices.add(correctAnswer);

        int i = 0;
        // The loop stops at four options, so one of the other letters is left out at random.
        while (choices.size() < 4) {
            if (!questions.get(offsets[i]).getRoman().equals(correctAnswer)) {
                choices.add(questions.get(offsets[i]).getRoman());
            }
            i++;
        }

        // 2) 随机打乱并拼接
        Collections.shuffle(choices);
        // Three dashes, matching the four-way split in showItem and setupPhraseAndChoices.
        return choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3);
    }
//获取罗马字对应的选项

    public String buildRomajiChoices(String correctAnswer, int count) {
        // Builds four kana options for a kana answer. isKanaMode chooses hiragana or katakana.
        List<String> choices = new ArrayList<>();

        int[] offsets = shuffledOffsetIndices(count);
        choices.add(correctAnswer);

        int i = 0;
        while (choices.size() < 4) {
            String option = isKanaMode
                    ? questions.get(offsets[i]).getHiragana()
                    : questions.get(offsets[i]).getKatakana();

            // The answer itself is skipped when drawn. At least three letters must have a kana
            // that differs from it.
            if (!option.equals(correctAnswer)) {
                choices.add(option);
            }
            i++;
        }

        Collections.shuffle(choices);
        System.out.println(choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3));
        // Joined with three dashes.
        return choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3);
    }

    //获取假名对应的选项

    public String buildKanaChoices(String correctAnswer, int count) {
        // Builds five example-word options, hiragana or katakana depending on isKanaMode.
        List<String> choices = new ArrayList<>();

        int[] offsets = shuffledOffsetIndices(count);
        choices.add(correctAnswer);

        int i = 0;
        // At least four of the five letters' examples must differ from the answer.
        while (choices.size() < 5) {
            String option = isKanaMode
                    ? questions.get(offsets[i]).getHiraganaExample()
                    : questions.get(offsets[i]).getKatakanaExample();

            if (!option.equals(correctAnswer)) {
                choices.add(option);
            }
            i++;
        }

        Collections.shuffle(choices);
        // Joined with four dashes.
        return choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3) + "-" + choices.get(4);
    }

    //获取含义匹配的选项

    public String buildMeaningChoices(String correctAnswer, int count) {
        // Builds five translation options from getHiraganaExampleTranslate of the round's letters.
        List<String> choices = new ArrayList<>();

        int[] offsets = shuffledOffsetIndices(count);
        choices.add(correctAnswer);

        int i = 0;
        // At least four of the five translations must differ from the answer.
        while (choices.size() < 5) {
            if (!questions.get(offsets[i]).getHiraganaExampleTranslate().equals(correctAnswer)) {
                choices.add(questions.get(offsets[i]).getHiraganaExampleTranslate());
            }
            i++;
        }

        Collections.shuffle(choices);
        // Joined with four dashes.
        return choices.get(0) + "-" + choices.get(1) + "-" + choices.get(2) + "-" + choices.get(3) + "-" + choices.get(4);
    }


    /**
     * Returns the zero-based index of the nth target in str. For "a-b-c-d" and nth 2, the first
     * pass finds 1 and searches on from 2; the second pass finds 3, which is returned. With nth 0
     * the loop is skipped and -1 is returned.
     */
    public int indexOfNthChar(String str, int nth, char target) {
        int occurrenceCount = 0;
        int searchFrom = 0;

        for (int i = 1; i <= nth; i++) {
            int position = str.indexOf(target, searchFrom);
            // Stores position + 1, so the return subtracts one to get the index back.
            occurrenceCount = position + 1;
            searchFrom = position + 1;
        }

        return occurrenceCount - 1;
    }

    /**
     * Set in onCreate to the external files directory or the external storage folder, with a
     * trailing slash.
     */
    public static String audioDirectory;
    /**
     * Stamped in onResume. Together with pauseTimeMillis it gives the span passed to
     * DailyTimeUpdater.
     */
    public long resumeTimeMillis;
    public long pauseTimeMillis;

    public RelativeLayout dialogueLayout;
    public RelativeLayout grammarLayout;
    public RelativeLayout explanationLayout;
    /**
     * Wrong-answer panel, shown on a miss.
     */
    public RelativeLayout controlLayout;
    /**
     * Closing layout, shown when the main and retry lists are both used up.
     */
    public RelativeLayout answerRowTwo;


    /**
     * Aliases that setupAudioControls points at the record page's views.
     */
    public TextView headerText;
    public TextView phraseView;
    public TextView hiraganaView;
    public ImageView headerImage;


    /**
     * Title of the default page.
     */
    public TextView itemTitle;
    public Button choiceOneButton;
    public Button choiceTwoButton;
    public Button choiceThreeButton;
    public Button choiceFourButton;

    public Button hintButton;
    public Button answerOneButton;
    public Button answerTwoButton;
    public Button answerFourButton;
    public TextView hintView;

    /**
     * Alias set by setupAnswerTwo.
     */
    public TextView answerResultText;
    public Button optionOneButton;
    public Button optionTwoButton;
    public Button optionThreeButton;
    public Button optionFourButton;
    public Button optionFiveButton;

    /**
     * Text field of the drill page, cleared by showItem.
     */
    public EditText answerInput;

    /**
     * Alias for titleText, set in setupAudioControls2.
     */
    public TextView promptText;

    //录音按钮和变量
    public WaveLineView waveView;
    public ImageView recordIcon;
    public boolean recording = false;


    /**
     * Host view from the activity layout. showItem detaches the current page from it before
     * attaching the next.
     */
    public RelativeLayout containerLayout;


    /**
     * 根据当前题目的类型加载题面与选项，并切换到对应的视图。
     */
    public final void showItem(){
        // The pages are reused views, and a view can have only one parent, so the old page must
        // come off before another addView. Adding a page that is still attached throws.
        containerLayout.removeView(currentLayout);
        // Continue comes back on every page; the record page hides it again until a take exists.
        continueButton.setVisibility(View.VISIBLE);
        //1
       if (phrases.get(currentIndex).contains(getString(R.string.a1))) {
           // Branches are tested in order, and the first marker string found in the prompt chooses
           // the page. A prompt that matches none adds no page.
           activeMap = phraseMap;
           String choiceString = choiceEntries.get(currentIndex);
           checkButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           // The previous highlight returns to border_white.
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }
           // Disabled until a choice is picked.
           checkButton.setEnabled(false);
           checkButton.setBackgroundResource(R.drawable.next_no);
           currentLayout = defaultLayout;
           containerLayout.addView(currentLayout);


           // The substrings treat firstDash, secondDash and thirdDash as positions of one-character separators. The
           // fourth option is everything after thirdDash, and any '-' inside an option text shifts the
           // split.
           int firstDash = indexOfNthChar(choiceString, 1,'-');
           int secondDash = indexOfNthChar(choiceString, 2,'-');
           int thirdDash = indexOfNthChar(choiceString, 3,'-');
           String firstChoiceText = choiceString.substring(0, firstDash);
           String secondChoiceText = choiceString.substring(firstDash+1, secondDash);
           String thirdChoiceText= choiceString.substring(secondDash+1, thirdDash);
           String fourthChoiceText = choiceString.substring(thirdDash+1);
           choiceOneButton.setText(firstChoiceText);
           choiceTwoButton.setText(secondChoiceText);
           choiceThreeButton.setText(thirdChoiceText);
           choiceFourButton.setText(fourthChoiceText);
           itemTitle.setText(phrases.get(currentIndex));
           String audio = "";
           // Voice name for the expected answer, or "" if none is found.
           for (Map.Entry<String, String> entry : activeMap.entrySet()) {
               if (entry.getKey().equals(answerPhrases.get(currentIndex))){
                   audio = entry.getValue();
                   break;
               }
           }
           audioPlayer.playAsset(this,audio );

           // Re-enables the four choices that the check listener disabled for the last
           // default-page item.
           choiceOneButton.setEnabled(true);
           choiceTwoButton.setEnabled(true);
           choiceThreeButton.setEnabled(true);
           choiceFourButton.setEnabled(true);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }
           checkButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);

       } //2
        else if(phrases.get(currentIndex).contains(getString(R.string.a8))|phrases.get(currentIndex).contains(getString(R.string.a23))|phrases.get(currentIndex).contains(getString(R.string.a29))) {
            // Dialogue page with four options. Its listeners are bound each time through
            // setupAnswerButtons.
            activeMap = phraseMap;
           currentLayout = dialogueLayout;
           containerLayout.addView(currentLayout);
           checkButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }

           checkButton.setEnabled(false);
           checkButton.setBackgroundResource(R.drawable.next_no);
           setupAnswerButtons();

           // Four options separated by three dashes.
           String choiceString = choiceEntries.get(currentIndex);
           int firstDash = indexOfNthChar(choiceString, 1,'-');
           int secondDash = indexOfNthChar(choiceString, 2,'-');
           int thirdDash = indexOfNthChar(choiceString, 3,'-');
           String firstChoiceText = choiceString.substring(0, firstDash);
           String secondChoiceText = choiceString.substring(firstDash+1, secondDash);
           String thirdChoiceText= choiceString.substring(secondDash+1, thirdDash);
           String fourthChoiceText = choiceString.substring(thirdDash+1);
           answerOneButton.setText(firstChoiceText);
           answerTwoButton.setText(secondChoiceText);
           answerThreeButton.setText(thirdChoiceText);
           answerFourButton.setText(fourthChoiceText);

           hintView.setText(phrases.get(currentIndex));
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }
       } //3
        else if(phrases.get(currentIndex).contains(getString(R.string.a13))) {
           // Record page: the banner is shown orange without its label, the check is hidden, and
           // Continue waits for a take.
           currentLayout = explanationLayout;
           containerLayout.addView(currentLayout);
           feedbackLayout.setVisibility(View.VISIBLE);

           TextView textTitle=findViewById(R.id.feedback_text);
           feedbackLayout.setBackgroundColor(getResources().getColor(R.color.color_orange));
           textTitle.setVisibility(View.GONE);

           checkButton.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           // Binds the page and deletes any leftover take for this prompt.
           setupAudioControls();
           headerText.setText(phrases.get(currentIndex));
           // Shows the expected answer as text under the prompt.
           phraseView.setText(answerPhrases.get(currentIndex));

           String audio = "";
           for (Map.Entry<String, String> entry : activeMap.entrySet()) {
               if (entry.getKey().equals(answerPhrases.get(currentIndex))){
                   audio = entry.getValue();
                   break;
               }
           }
           // Finds the first letter whose hiragana (kana mode) or katakana equals the answer, and
           // takes its tips name.
           String hira = "";
           for (int i=0; i<questions.size(); i++) {
               String pra = "";

               if (isKanaMode){
                   pra=(questions.get(i)).getHiragana();
               }else {

                   pra=(questions.get(i)).getKatakana();
               }

               if(answerPhrases.get(currentIndex).equals(pra)) {
                   hira =(questions.get(i)).getHiraganaTips();
                   break;
               }

           }

           audioPlayer.playAsset(this,audio );
           hiraganaView.setText(audio);
           // When a tips name was found, the text becomes the string resource with that name;
           // otherwise the voice name stays.
           if (hira.length()>0) {
               hiraganaView.setText(ResourceUtil.getStringByName(this,hira));
           } else {
               hiraganaView.setText(audio);
           }
           // The page's answer is preset, so a check run on this page matches.
           selectedAnswer = answerPhrases.get(currentIndex);
       } //4
        else if(phrases.get(currentIndex).contains(getString(R.string.a10))) {
           // Typing page. setupAnswerViews binds the input and its check.
           currentLayout = grammarLayout;
           containerLayout.addView(currentLayout);
           checkButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           checkButton.setEnabled(false);
           checkButton.setBackgroundResource(R.drawable.next_no);
           setupAnswerViews();
       }//5
        else if(phrases.get(currentIndex).contains(getString(R.string.a19))) {
           // Five-choice page without the explain button.
           currentLayout = answerLayout2;
           containerLayout.addView(currentLayout);
           checkButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }
           checkButton.setEnabled(false);
           checkButton.setBackgroundResource(R.drawable.next_no);
           setupAudioControls2();
           hintButton2.setVisibility(View.GONE);

           String choiceString = choiceEntries.get(currentIndex);
           int firstDash = indexOfNthChar(choiceString, 1,'-');
           int secondDash = indexOfNthChar(choiceString, 2,'-');
           int thirdDash = indexOfNthChar(choiceString, 3,'-');
           // Five options need four dashes.
           int fourthDash = indexOfNthChar(choiceString, 4,'-');
           String firstChoiceText = choiceString.substring(0, firstDash);
           String secondChoiceText = choiceString.substring(firstDash+1, secondDash);
           String thirdChoiceText= choiceString.substring(secondDash+1, thirdDash);
           String fourthChoiceText = choiceString.substring(thirdDash+1, fourthDash);
           String fifthChoiceText = choiceString.substring(fourthDash+1);


           // If the answer is a value in exampleAudioLookup, its key is shown. If it is a key, its
           // value is resolved as a string resource by name.
           for (Map.Entry<String, String> entry : exampleAudioLookup.entrySet()) {
               if (entry.getValue().equals(answerPhrases.get(currentIndex))){
                   answerTextView.setText(entry.getKey());
                   break;
               } else if (entry.getKey().equals(answerPhrases.get(currentIndex))){
                   answerTextView.setText(ResourceUtil.getStringByName(this,entry.getValue()));
                   break;
               }
           }


           choiceButton1.setText(firstChoiceText);
           choiceButton2.setText(secondChoiceText);
           choiceButton3.setText(thirdChoiceText);
           choiceButton4.setText(fourthChoiceText);
           choiceButton5.setText(fifthChoiceText);

           promptText.setText(phrases.get(currentIndex));
           answerText.setText("");
       } //6
        else if(phrases.get(currentIndex).contains(getString(R.string.a2))) {
           // Five-option page. Its audio plays as soon as it is shown.
           currentLayout = answerLayout;
           containerLayout.addView(currentLayout);
           checkButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }

           checkButton.setEnabled(false);
           checkButton.setBackgroundResource(R.drawable.next_no);
           setupAnswerTwo();
           String choiceString = choiceEntries.get(currentIndex);
           int firstDash = indexOfNthChar(choiceString, 1,'-');
           int secondDash = indexOfNthChar(choiceString, 2,'-');
           int thirdDash = indexOfNthChar(choiceString, 3,'-');
           int fourthDash = indexOfNthChar(choiceString, 4,'-');
           String firstChoiceText = choiceString.substring(0, firstDash);
           String secondChoiceText = choiceString.substring(firstDash+1, secondDash);
           String thirdChoiceText= choiceString.substring(secondDash+1, thirdDash);
           String fourthChoiceText = choiceString.substring(thirdDash+1, fourthDash);
           String fifthChoiceText = choiceString.substring(fourthDash+1);
           correctLabel.setText(phrases.get(currentIndex));
           optionOneButton.setText(firstChoiceText);
           optionTwoButton.setText(secondChoiceText);
           optionThreeButton.setText(thirdChoiceText);
           optionFourButton.setText(fourthChoiceText);
           optionFiveButton.setText(fifthChoiceText);
           String audio = "";
           for (Map.Entry<String, String> entry : activeMap.entrySet()) {
               if (entry.getKey().equals(answerPhrases.get(currentIndex))){
                   audio = entry.getValue();
                   break;
               }
           }
           audioPlayer.playAsset(this,audio );
           answerResultText.setText("");
       } //7
        else if(phrases.get(currentIndex).contains(getString(R.string.b1))) {
           // Matching drill. setupAnswerViews2 fills the ten buttons from the round's letters.
           currentLayout = contentLayout;
           containerLayout.addView(currentLayout);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           setupAnswerViews2();
           titleText.setText(phrases.get(currentIndex));
           String audio = "";
           for (Map.Entry<String, String> entry : activeMap.entrySet()) {
               if (entry.getKey().equals(answerPhrases.get(currentIndex))){
                   audio = entry.getValue();
                   break;
               }
           }
           audioPlayer.playAsset(this,audio );
           answerInput.setText("");
       } //8
        else if(phrases.get(currentIndex).contains(getString(R.string.a20))) {
           // Like the a19 page, but the explain button is shown and the option texts are
           // string-resource names resolved before display.
           currentLayout = answerLayout2;
           containerLayout.addView(currentLayout);
           checkButton.setVisibility(View.VISIBLE);
           feedbackLayout.setVisibility(View.GONE);
           controlLayout.setVisibility(View.GONE);
           if (highlightButton != null) {
               highlightButton.setBackgroundResource(R.drawable.border_white);
           }

           checkButton.setEnabled(false);
           checkButton.setBackgroundResource(R.drawable.next_no);
           setupAudioControls2();
           hintButton2.setVisibility(View.VISIBLE);


           String choiceString = choiceEntries.get(currentIndex);
           int firstDash = indexOfNthChar(choiceString, 1,'-');
           int secondDash = indexOfNthChar(choiceString, 2,'-');
           int thirdDash = indexOfNthChar(choiceString, 3,'-');
           int fourthDash = indexOfNthChar(choiceString, 4,'-');
           String firstChoiceText = choiceString.substring(0, firstDash);
           String secondChoiceText = choiceString.substring(firstDash+1, secondDash);
           String thirdChoiceText= choiceString.substring(secondDash+1, thirdDash);
           String fourthChoiceText = choiceString.substring(thirdDash+1, fourthDash);
           String fifthChoiceText = choiceString.substring(fourthDash+1);

           for (Map.Entry<String, String> entry : exampleAudioLookup.entrySet()) {
               if (entry.getValue().equals(answerPhrases.get(currentIndex))){
                   answerTextView.setText(entry.getKey());
                   break;
               } else if (entry.getKey().equals(answerPhrases.get(currentIndex))){
                   // On this page the value is shown as it stands, not resolved.
                   answerTextView.setText(entry.getValue());
                   break;
               }
           }

           choiceButton1.setText(ResourceUtil.getStringByName(this,firstChoiceText));
           choiceButton2.setText(ResourceUtil.getStringByName(this,secondChoiceText));
           choiceButton3.setText(ResourceUtil.getStringByName(this,thirdChoiceText));
           choiceButton4.setText(ResourceUtil.getStringByName(this,fourthChoiceText));
           choiceButton5.setText(ResourceUtil.getStringByName(this,fifthChoiceText));

           promptText.setText(phrases.get(currentIndex));
           answerText.setText("");
       }
    }

    /**
     * 开始麦克风录音。
     *
     * @param filePath 录音文件的绝对路径
     */
    @SuppressLint("LongLogTag")
    public final void startRecording(String filePath) {
        // A new recorder for each take. The setters run in the order MediaRecorder needs before
        // prepare: source, then format, then output file, then encoder.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(filePath);
        // AMR narrowband audio in a 3GP file, matching the .3gp file names.
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            // prepare and start can fail, for example without microphone permission.
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing records: the recorder is released and recording stays false.
            recorder.release();
            recorder = null;
            return;
        }
        // Set only after start has succeeded.
        recording = true;
    }

    /**
     * 停止录音并释放 {@link MediaRecorder}。
     */
    @SuppressLint("LongLogTag")
    public final void stopRecording() {
        try {
            // stop throws when nothing valid was recorded, for example when it is called right
            // after start. In that case the catch releases the recorder. A
            // null recorder is also caught here. recording and the icons are reset in every case.
            recorder.stop();
            recorder.release();
            recorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
        // Cleared whether or not stop succeeded.
        recording = false;
        // The wave view and the record icon return to their idle look.
        waveView.setVisibility(View.GONE);
        recordIcon.setImageResource(R.drawable.practice_4);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeAnyWhere(true);
        setContentView(R.layout.activity_practice_four);
        Intent intent = getIntent();
        // PRAME_TYPE defaults to 0 when the extra is missing.
        baseIndex = intent.getIntExtra("PRAME_TYPE", 0);

        // 换算传入的类型索引
        if (baseIndex < 27) {
            // Types 0 to 26 use hiragana, with the type taken as it is.
            isKanaMode = true;
            baseIndex = baseIndex;
        } else {
            isKanaMode = false;
            // Types from 27 on use katakana and count from 0 again, so 30 becomes 3.
            baseIndex = baseIndex - 27;

        }


        // Types 0 and 1 both start at the first letter.
        if (baseIndex == 0 | baseIndex == 1) {
            baseIndex = 1;
        } else if (baseIndex == 9) {
            // Type 9 gives 45 - 4 - 2 = 39.
            baseIndex = (baseIndex * 5)-4-2;
        } else if (baseIndex == 10) {
            // Type 10 gives 50 - 4 - 5 = 41.
            baseIndex = (baseIndex * 5) - 4- 5;
        } else if (baseIndex == 11 | baseIndex == 12 | baseIndex == 13 | baseIndex == 14 ) {
            // Types 11 to 14 give 5 × type - 8, so 11 gives 47 and 14 gives 62.
            baseIndex = (baseIndex * 5) - 4- 4;
        } else if (baseIndex == 15 ) {
            // Type 15 gives 75 - 8 = 67.
            baseIndex = (baseIndex * 5) - 4- 4;
        } else if (baseIndex == 16 ) {
            // Type 16 gives 80 - 10 = 70.
            baseIndex = (baseIndex * 5) - 4- 6;
        } else if (baseIndex == 17 ) {
            // Type 17 gives 85 - 12 = 73.
            baseIndex = (baseIndex * 5) - 4- 8;
        } else if (baseIndex == 18 ) {
            // From type 18 on, each type subtracts two more: 18 gives 76, 19 gives 79, 20 gives
            // 82, and so on up to 26, which gives 100.
            baseIndex = (baseIndex * 5) - 4- 8-2;
        } else if (baseIndex == 19 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2;
        } else if (baseIndex == 20 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2;
        } else if (baseIndex == 21 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2;
        } else if (baseIndex == 22 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2;
        } else if (baseIndex == 23 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2-2;
        } else if (baseIndex == 24 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2-2-2;
        } else if (baseIndex == 25 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2-2-2-2;
        } else if (baseIndex == 26 ) {
            baseIndex = (baseIndex * 5) - 4- 8-2-2-2-2-2-2-2-2-2;
        } else {
            // Other types give 5 × type - 4, so 2 gives 6, 3 gives 11 and 8 gives 36. The builders
            // read up to position baseIndex + 3, so type 26 needs at least 104 letters.
            baseIndex = (baseIndex * 5) - 4 ;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29, an app-specific directory in external storage is used.
            // getExternalFilesDir returns null when storage is unavailable, and audioDirectory
            // then keeps its earlier value.
            File musicDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (musicDir != null) {
                audioDirectory = musicDir.getAbsolutePath() + "/";
            }
        } else {
            // Before API 29, a dot-named folder under the external storage root is used.
            audioDirectory = Environment.getExternalStorageDirectory() + "/.japanese/";
            File audioDir = new File(audioDirectory);
            if (!audioDir.exists()) {
                // mkdir creates only the last level of the path.
                audioDir.mkdir();
                Log.i("PracticeWhatYouListenLetterOneActivity", "创建文件：" + audioDirectory);
            }
        }
        // Created before the loader thread starts.
        audioPlayer = new AudioPlayer();

        // Each page is inflated once without a parent and kept, so showItem can swap it into
        // containerLayout.
        layoutInflater = LayoutInflater.from(this);
        containerLayout=findViewById(R.id.content);
        View defaultRoot = layoutInflater.inflate(R.layout.listen_main, null);
        defaultLayout = defaultRoot.findViewById(R.id.default_layout);
        View dialogueRoot = layoutInflater.inflate(R.layout.listen_main_dialogue, null);
        dialogueLayout = dialogueRoot.findViewById(R.id.dialogue_layout);
        View answerRoot = layoutInflater.inflate(R.layout.listen_main_answer, null);
        answerLayout = answerRoot.findViewById(R.id.answer_layout);
        View answerLayout2_0 = layoutInflater.inflate(R.layout.listen_main_answer2, null);
        answerLayout2 = answerLayout2_0.findViewById(R.id.answer_layout2);
        View grammarRoot = layoutInflater.inflate(R.layout.listen_main_grammar, null);
        grammarLayout = grammarRoot.findViewById(R.id.grammar_layout);
        View explanationRoot = layoutInflater.inflate(R.layout.listen_main_explanation, null);
        explanationLayout = explanationRoot.findViewById(R.id.explanation_layout);
        View contentRoot = layoutInflater.inflate(R.layout.listen_main_click_finish, null);
        contentLayout = contentRoot.findViewById(R.id.content_layout);
        View answerLayout2_1 = layoutInflater.inflate(R.layout.listen_main_answer_expand, null);
        answerRowTwo = answerLayout2_1.findViewById(R.id.answer_row_two);
        // The default page is shown while the letters load.
        currentLayout=defaultLayout;
        containerLayout.addView(currentLayout);

        //初始化数据
        new Thread(new Runnable() {
            // The database query runs off the main thread, and the handler message brings control
            // back to it.
            @Override
            public void run() {
                try {
                    AppDataBase database = AppDataBase.getInstance(PracticeWhatYouListenLetterOneActivity.this);
                    LettersDao wordDao = database.getLettersDao();
                    // questions is assigned before the message is sent, so the handler reads the
                    // loaded list.
                    questions = wordDao.getAll();
                    Log.i("PracticeWhatYouListenLetterOneActivity", questions.toString());
                    setupHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    // On failure no message is sent, and the screen stays on the empty default
                    // page.
                    e.printStackTrace();
                }
            }
        }).start();

        int adPosition = AdConfig.adPosition;
        StartupHelper.onActivityCreated();
    }

    @Override
    public void onPause() {
        // Pause stamp. Together with the resume stamp it brackets the time the screen was in
        // front.
        pauseTimeMillis = System.currentTimeMillis();
        // Called before super.onPause with the stamps from this resume and this pause, for example
        // 10,000 and 70,000 ms for a 60-second span.
        new DailyTimeUpdater().updateTodayTime(this, resumeTimeMillis, pauseTimeMillis);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stamp read by the next onPause.
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // The screen's four players go with it.
        player.release();
        soundPlayer.release();
        mainPlayer.release();
        feedbackPlayer.release();
        // A take still recording lets go of the microphone too.
        if (recorder != null) {
            // The recorder is released without a stop call.
            recorder.release();
        }
        super.onDestroy();
    }
}
