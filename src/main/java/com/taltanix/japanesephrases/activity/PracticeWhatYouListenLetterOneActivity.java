package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.model.LettersModel;
import app.util.AudioPlayer;
import app.util.ResourceUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jaygoo.widget.wlv.WaveLineView;

public class PracticeWhatYouListenLetterOneActivity extends SwipeActivity {
    public static String sdcardPath;
    public String phrasePath;
    public int currentIndex;
    public TextView hiragana;
    public int progressCount;
    public TextView countTxt;
    public EditText editText;
    public Button hint;
    public TextView hintTxt;
    public int letterSize;
    public TextView secondsMain;
    public AudioPlayer audioPlayer;
    public TextView explanation;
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
    public int mistakeCount;
    public RelativeLayout onePart;
    public ImageView headerIcon;
    public RelativeLayout answerRowOne;
    public Button listenAgain;
    public LayoutInflater mInflater;
    public ProgressBar progressBar;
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
    public Button fourthKey;
    public Button selectedButton;
    public Button fifthKey;
    public Button lastSelectedButton;
    public Button sixthKey;
    public Button previousSelectedButton;
    public Button seventhKey;
    public TextView lifeCountView;
    public Button eighthKey;
    public TextView wrongAnswerView;
    public ImageView closeButton;
    public Button ninthKey;
    public ImageView feedbackImage;
    public Button nextButton;
    public Button tenthKey;
    public List<LettersModel> wordList;
    public TextView firstSlot;
    public Button nextButton2;
    public TextView secondSlot;
    public RelativeLayout feedbackLayout;
    public TextView thirdSlot;
    public TextView fourthSlot;
    public int[] answerIndexs;
    public TextView fifthSlot;
    public Button firstOption;
    public long resumeTime;
    public Button secondOption;
    public long elapsedTime;
    public Button thirdOption;
    public Button fourthOption;
    public Button fifthOption;
    public Button sixthOption;
    public Button mPlayBtn;
    public TextView choiceTxt;
    public RelativeLayout answerLayout;
    public Button firstChoice;
    public Button secondChoice;
    public List<String> phrases2;
    public Button thirdChoice;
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
     * phrases, phrases2 and choiceEntries are parallel lists indexed by currentIndex. The three
     * retry lists are parallel in the same way and must stay the same length.
     */
    public List<String> phrases = new ArrayList<>();
    public List<String> retryPhrases = new ArrayList<>();
    public List<String> retryPhrases2 = new ArrayList<>();
    public List<String> retryChoiceEntries = new ArrayList<>();
    public Map<String, String> phrasesMap = new HashMap<>();
    public Map<String, String> phrasesTagMap = new HashMap<>();
    public Map<String, String> letterTagMap = new HashMap<>();
    public int count = 0;
    /**
     * Both players are created when the activity object is constructed, before any layout exists.
     */
    public MediaPlayer player = new MediaPlayer();
    public MediaPlayer soundPlayer = new MediaPlayer();
    public MediaRecorder mRecorder = null;
    /**
     * hasAnswered and playing start false. The handler's first message therefore clears the answer
     * state rather than resetting the round.
     */
    public boolean hasAnswered = false;
    public boolean playing = false;

    // Builds the question screen once the data is ready
    @SuppressLint("HandlerLeak")
    public Handler handlerTwo = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The index order is replaced on every message, before the session starts and the
            // views are bound.
            answerIndexs = shuffledIndices(5);

            // Any exception is only printed, so a failure part way through leaves the screen half
            // bound with no further retry from this message.
            try {
                // The round is reset when the playing flag is set; otherwise only the answer state
                // is cleared.
                if (isPlaying(PracticeWhatYouListenLetterOneActivity.this)) {
                    callResetRound(PracticeWhatYouListenLetterOneActivity.this);
                } else {
                    callClearAnswerState(PracticeWhatYouListenLetterOneActivity.this);
                }

                // nextButton must be bound before bindViews runs, because bindViews calls
                // nextButton.setEnabled and setOnClickListener at once. Reversing these two lines
                // throws inside the try.
                callStartSession(PracticeWhatYouListenLetterOneActivity.this);
                nextButton = (Button) findViewById(2131296393);
                callBindViews(PracticeWhatYouListenLetterOneActivity.this);
                callSetupPhraseAndChoices(PracticeWhatYouListenLetterOneActivity.this);
                callSetupBackButton(PracticeWhatYouListenLetterOneActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Static forwarders that take the activity explicitly, so the handler and anonymous listeners
     * can reach its fields and methods. Each setter returns the value it assigned.
     */
    public static ProgressBar getProgressBar(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.progressBar;
    }

    public static void callShowNextQuestion(PracticeWhatYouListenLetterOneActivity activity) {
        activity.showNextQuestion();
    }

    public static void callHideResultPanel(PracticeWhatYouListenLetterOneActivity activity) {
        activity.hideResultPanel();
    }

    public static ImageView getFeedbackImage(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.feedbackImage;
    }

    public static void callStartSession(PracticeWhatYouListenLetterOneActivity activity) {
        activity.startSession();
    }

    public static void callBindViews(PracticeWhatYouListenLetterOneActivity activity) {
        activity.bindViews();
    }

    public static void callSetupPhraseAndChoices(PracticeWhatYouListenLetterOneActivity activity) {
        activity.setupPhraseAndChoices();
    }

    public static void callSetupBackButton(PracticeWhatYouListenLetterOneActivity activity) {
        activity.setupBackButton();
    }

    public static List getWordList(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.wordList;
    }

    public static List setWordList(PracticeWhatYouListenLetterOneActivity activity, List wordList) {
        activity.wordList = wordList;
        return wordList;
    }

    public static Button getStopButton(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.stopButton;
    }

    public static Button getSelectedButton(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.selectedButton;
    }

    public static Button setSelectedButton(PracticeWhatYouListenLetterOneActivity activity, Button button) {
        activity.selectedButton = button;
        return button;
    }

    public static boolean isPlaying(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.playing;
    }

    public static void callResetRound(PracticeWhatYouListenLetterOneActivity activity) {
        activity.resetRound();
    }

    public static Button getOptionButtonOne(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.optionButtonOne;
    }

    public static Button getOptionButtonTwo(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.optionButtonTwo;
    }

    public static Button getOptionButtonThree(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.optionButtonThree;
    }

    public static Button getLastSelectedButton(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.lastSelectedButton;
    }

    public static Button setLastSelectedButton(PracticeWhatYouListenLetterOneActivity activity, Button button) {
        activity.lastSelectedButton = button;
        return button;
    }

    public static Button getPreviousSelectedButton(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.previousSelectedButton;
    }

    public static Button setPreviousSelectedButton(PracticeWhatYouListenLetterOneActivity activity, Button button) {
        activity.previousSelectedButton = button;
        return button;
    }

    public static void callPlaySound(PracticeWhatYouListenLetterOneActivity activity, String name) {
        activity.playSound(name);
    }

    public static boolean isAnswered(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.hasAnswered;
    }

    public static void callStopRecording(PracticeWhatYouListenLetterOneActivity activity) {
        activity.stopRecording();
    }

    public static void callPlayAudio(PracticeWhatYouListenLetterOneActivity activity, String name) {
        activity.playAudio(name);
    }

    public static void callCheckAnswer(PracticeWhatYouListenLetterOneActivity activity, String name) {
        activity.checkAnswer(name);
    }

    public static void callClearAnswerState(PracticeWhatYouListenLetterOneActivity activity) {
        activity.clearAnswerState();
    }

    public static TextView getWrongAnswerView(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.wrongAnswerView;
    }

    public static TextView getLifeCountView(PracticeWhatYouListenLetterOneActivity activity) {
        return activity.lifeCountView;
    }

    public final void setupBackButton() {
        closeButton = (ImageView) findViewById(2131296648);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only finishes the activity; no lives, progress or retry lists are saved
                // here.
                finish();
            }
        });
    }

    /**
     * Precondition: nextButton is already assigned. This method disables it and never enables it
     * again.
     */
    public final void bindViews() {
        feedbackLayout = (RelativeLayout) findViewById(2131296868);
        nextButton2 = (Button) findViewById(2131296399);
        answerLayout = (RelativeLayout) findViewById(2131296869);
        mPlayBtn = (Button) findViewById(2131296400);
        wrongAnswerView = (TextView) findViewById(2131297117);

        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
                // The button hides itself and the option buttons are disabled, so the choice
                // cannot change after it has been checked.
                nextButton.setVisibility(View.GONE);
                getStopButton(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                getOptionButtonOne(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                getOptionButtonTwo(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                getOptionButtonThree(PracticeWhatYouListenLetterOneActivity.this).setEnabled(false);
                // Past the end of the list, nothing is checked and only selectedOption is reset.
                if (currentIndex < phrases.size()) {
                    String correctAnswerTemp = phrases.get(currentIndex);
                    String answer;
                    // When the expected phrase contains that string, phrases2 holds a name
                    // resolved through ResourceUtil.getStringByName. Otherwise it holds the answer
                    // text itself.
                    if (correctAnswerTemp.contains(getString(2131820591))) {
                        answer = ResourceUtil.getStringByName(PracticeWhatYouListenLetterOneActivity.this, phrases2.get(currentIndex));
                    } else {
                        answer = phrases2.get(currentIndex);
                    }
                    // selectedOption is reset to "" after every check, so comparing again without
                    // a new choice does not match.
                    if (answer.equals(selectedOption)) {
                        TextView textView = (TextView) findViewById(2131297118);
                        feedbackLayout.setBackgroundColor(getResources().getColor(2131099703));
                        textView.setVisibility(View.VISIBLE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Each mistake raises the progress bar maximum by one on the next advance,
                        // so wrong answers lengthen the bar.
                        mistakeCount++;
                        answerLayout.setVisibility(View.VISIBLE);
                        TextView correctAnswerTextView = (TextView) findViewById(2131297136);
                        correctAnswerTextView.setText(getString(2131821255) + " " + answer);
                        getWrongAnswerView(PracticeWhatYouListenLetterOneActivity.this).setVisibility(View.VISIBLE);
                        // A life is taken only while the count is above zero, so it never goes
                        // negative. At zero, non-members are sent to PracticeNoLifeActivity and
                        // this activity finishes. Members continue with nothing changed.
                        int life = sp.getLifeCount();
                        if (life > 0) {
                            sp.setLifeCount(--life);
                            Log.i("PracticeWhatYouListenLetterOneActivity", "wrong time" + sp.getLifeLeftTime());
                            // The time is stored only when none is recorded yet. Later lost lives
                            // keep the earlier value.
                            if (sp.getLifeLeftTime().equals("")) {
                                long lifeLeftTime = System.currentTimeMillis();
                                Log.i("PracticeWhatYouListenLetterOneActivity", "wrong time" + lifeLeftTime);
                                sp.setLifeLeftTime(String.valueOf(lifeLeftTime));
                            }
                            getLifeCountView(PracticeWhatYouListenLetterOneActivity.this).setText(String.valueOf(sp.getLifeCount()));
                        } else {
                            if (!sp.isMember()) {
                                Intent intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeNoLifeActivity.class);
                                startActivity(intent);
                                overridePendingTransition(2130772009, 2130772010);
                                finish();
                            }

                        }
                    }
                }
                selectedOption = "";
            }
        });


        // Advances after feedback. progressCount counts every question shown, including repeats
        // from retry rounds.
        nextButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressCount++;
                currentIndex++;
                // The maximum is updated before the index check. With 3 mistakes it becomes 37.
                getProgressBar(PracticeWhatYouListenLetterOneActivity.this).setMax(mistakeCount + 34);
                if (currentIndex < phrases.size()) {
                    callShowNextQuestion(PracticeWhatYouListenLetterOneActivity.this);
                } else {
                    // The skipped questions are copied back into the main lists, and the round
                    // restarts at index 0. The retry lists are cleared only after copying. Because
                    // the entries were added one by one, clearing them does not empty phrases.
                    if (retryPhrases.size() > 0) {
                        // Ask the skipped questions again
                        phrases.clear();
                        phrases2.clear();
                        choiceEntries.clear();
                        for (int i = 0; i < retryPhrases.size(); i++) {
                            phrases.add(retryPhrases.get(i));
                            phrases2.add(retryPhrases2.get(i));
                            choiceEntries.add(retryChoiceEntries.get(i));
                        }
                        currentIndex = 0;
                        callShowNextQuestion(PracticeWhatYouListenLetterOneActivity.this);
                        retryPhrases.clear();
                        retryPhrases2.clear();
                        retryChoiceEntries.clear();
                    } else {
                        // All questions answered: switch to the final layout
                        currentLayout.removeView(defaultLayout);
                        defaultLayout = answerRowOne;
                        currentLayout.addView(defaultLayout);
                        callHideResultPanel(PracticeWhatYouListenLetterOneActivity.this);
                        getProgressBar(PracticeWhatYouListenLetterOneActivity.this).setVisibility(View.GONE);
                        getLifeCountView(PracticeWhatYouListenLetterOneActivity.this).setVisibility(View.GONE);
                        getFeedbackImage(PracticeWhatYouListenLetterOneActivity.this).setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        headerIcon.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.GONE);
                        nextButton2.setVisibility(View.GONE);
                    }
                }
                // Progress is set after any list swap, so a new retry round keeps counting up
                // instead of restarting.
                getProgressBar(PracticeWhatYouListenLetterOneActivity.this).setProgress(progressCount);
                // Once the final layout is shown, nextButton stays hidden whichever branch ran.
                if (defaultLayout == answerRowOne) {
                    nextButton.setVisibility(View.GONE);
                }
            }
        });

        // Skips the current question. It is queued for a retry round without touching mistakeCount
        // or lives. A question skipped again during a retry round is queued again, so rounds
        // repeat until nothing is skipped.
        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keep the current question to ask it again later
                retryPhrases.add(phrases.get(currentIndex));
                retryPhrases2.add(phrases2.get(currentIndex));
                retryChoiceEntries.add(choiceEntries.get(currentIndex));
                progressCount++;
                currentIndex++;
                // Same maximum rule as nextButton2, so skipping and advancing grow the bar alike.
                getProgressBar(PracticeWhatYouListenLetterOneActivity.this).setMax(mistakeCount + 34);
                if (currentIndex < phrases.size()) {
                    callShowNextQuestion(PracticeWhatYouListenLetterOneActivity.this);
                } else {
                    // Same restart as nextButton2: the retry lists are copied into the main lists,
                    // the index is reset and then the retry lists are cleared.
                    if (retryPhrases.size() > 0) {
                        phrases.clear();
                        phrases2.clear();
                        choiceEntries.clear();
                        for (int i = 0; i < retryPhrases.size(); i++) {
                            phrases.add(retryPhrases.get(i));
                            phrases2.add(retryPhrases2.get(i));
                            choiceEntries.add(retryChoiceEntries.get(i));
                        }
                        currentIndex = 0;
                        callShowNextQuestion(PracticeWhatYouListenLetterOneActivity.this);
                        retryPhrases.clear();
                        retryPhrases2.clear();
                        retryChoiceEntries.clear();
                    } else {
                        // Same end-of-session layout swap as nextButton2, with nextButton hidden
                        // first.
                        nextButton.setVisibility(View.GONE);
                        currentLayout.removeView(defaultLayout);
                        defaultLayout = answerRowOne;
                        currentLayout.addView(defaultLayout);
                        callHideResultPanel(PracticeWhatYouListenLetterOneActivity.this);
                        getProgressBar(PracticeWhatYouListenLetterOneActivity.this).setVisibility(View.GONE);
                        getLifeCountView(PracticeWhatYouListenLetterOneActivity.this).setVisibility(View.GONE);
                        getFeedbackImage(PracticeWhatYouListenLetterOneActivity.this).setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                        headerIcon.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.GONE);
                        nextButton2.setVisibility(View.GONE);
                    }
                }
                getProgressBar(PracticeWhatYouListenLetterOneActivity.this).setProgress(progressCount);
                if (defaultLayout == answerRowOne) {
                    nextButton.setVisibility(View.GONE);
                }
            }
        });
    }

}
