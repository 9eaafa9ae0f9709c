/*
 * Runs a dictation drill: the learner hears a Japanese phrase, sees its translation and must type
 * the original until it matches. onCreate parses the phrase list from a JSON extra, drops the
 * phrases already finished in an earlier session and shows the first one. showPhrase resets the
 * screen for the phrase at index. AnswerWatcher moves index on after a match, as does the next
 * button. Progress is the sum doneCount + index. It is saved through sp when leaving by the up
 * arrow and reset to zero when the list ends. KeyboardLayoutListener scrolls the content so the
 * word card stays above the soft keyboard.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import app.clockin.DailyTimeUpdater;
import app.model.SentenceListItem;
import app.util.AudioPlayer;
import app.util.TextMatcher;
import com.taltanix.japanesephrases.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 日文汉字听笔页面
 */
public class WritingPracticeActivity extends SwipeActivity implements View.OnClickListener {

    /**
     * One flag per remaining phrase, parallel to phrases: 1 once the hint has been shown for that
     * phrase, so only the first reveal hides itself again automatically.
     */
    public int[] hintShown;
    public ProgressBar progressBar;
    public EditText answerInput;
    public TextView nextButton;
    public TextView statusText;
    public ImageView correctIcon;
    public TextView originalText, translateText, transliterateText, originalHint;
    public Button playButton;
    public AudioPlayer audioPlayer = new AudioPlayer();
    /**
     * Static, so the list is shared across instances; onCreate replaces it and removes the
     * finished phrases from its head in place.
     */
    public static List<SentenceListItem> phrases;

    public LinearLayout rootLayout, wordCard;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Bounds of the visible session that onPause reports to DailyTimeUpdater.
     */
    public long resumeTime, pauseTime;

    /**
     * Position within phrases after the finished ones were removed, not within the full list; the
     * absolute position is doneCount + index.
     */
    public int index = 0;
    public int doneCount;
    public static int practiceType;
    public int phraseType;
    public Boolean hintHidden = true;

    /**
     * Detects the soft keyboard by watching the bottom edge of the window's visible frame change
     * between layout passes.
     */
    public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public View rootView;
        public View inputView;
        /**
         * -1 means no layout has been seen yet; the first pass only records the baseline.
         */
        public int lastBottom = -1;

        public KeyboardLayoutListener(View rootView, View inputView) {
            this.rootView = rootView;
            this.inputView = inputView;
        }

        @Override
        public void onGlobalLayout() {
            // 获取根布局的可见区域
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            if (lastBottom == -1) {
                // 第一次调用，记录初始值
                lastBottom = r.bottom;
                return;
            }

            int currentBottom = r.bottom;

            if (currentBottom < lastBottom) {
                // 键盘弹起
                // 计算需要滚动的距离
                int[] location = new int[2];
                inputView.getLocationInWindow(location);
                int inputBottom = location[1] + inputView.getHeight();
                // Example: word card bottom at 1500 px in the window and visible bottom shrinking
                // to 1200 gives 1500 - 1200 + 60 = 360, so the root scrolls up 360 px. Math.max
                // keeps a card already above the keyboard from scrolling down.
                int scrollHeight = inputBottom - currentBottom + 60; // 60是额外的间距

                // 滚动根布局，使输入框显示在键盘上方
                rootView.scrollTo(0, Math.max(0, scrollHeight));
            } else if (currentBottom > lastBottom) {
                // 键盘收起
                // 重置根布局的滚动位置
                rootView.scrollTo(0, 0);
            }

            // Recorded after every change, so each later pass compares against the previous frame
            // rather than the first.
            lastBottom = currentBottom;
        }
    }

    public void addKeyboardListener(View rootLayout, View wordCard) {
        // Kept in a field so onDestroy can unregister the same instance.
        layoutListener = new KeyboardLayoutListener(rootLayout, wordCard);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("LongLogTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_practice);

        // 获取 ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 显示左上角返回箭头
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setSwipeAnyWhere(true);

        progressBar = findViewById(R.id.progressBar);

        Intent intent = getIntent();

        // Both keys select the slot where sp stores progress, and phraseType also picks how audio
        // is loaded.
        practiceType = getIntent().getIntExtra("PRAME_TYPE", 0);
        phraseType = getIntent().getIntExtra("PHRASES_TYPE", -1);

        String phrasesArray = getIntent().getStringExtra("phrasesArray");
        String title = getIntent().getStringExtra("selectCatalogue");
        Log.i("selectCatalogue", title);
        // showTitleText, called at the end of onCreate, replaces this title.
        setTitle(title);


        List<SentenceListItem> phrasesList = new Gson().fromJson(phrasesArray, new TypeToken<List<SentenceListItem>>() {
        }.getType());
        phrases = phrasesList;
        // The maximum is the full list size, taken before the finished phrases are removed, so the
        // bar counts across sessions.
        progressBar.setMax(phrasesList.size());

        // Example: 10 phrases with a saved count of 3 removes the first three, leaves 7 in
        // phrases, and the bar starts at 3 of 10.
        doneCount = sp.getWritingProcess(phraseType, practiceType);
        for (int i = 0; i < doneCount; i++) {
            phrases.remove(0);
        }

        // Sized after the removal so it lines up with the shortened list; new int arrays are
        // already zero, so the loop only restates that.
        hintShown = new int[phrases.size()];
        for (int i = 0; i < phrases.size(); i++) {
            hintShown[i] = 0;
        }

        statusText = findViewById(R.id.status_text);
        correctIcon = findViewById(R.id.correct_icon);
        answerInput = findViewById(R.id.answer_input);
        answerInput.addTextChangedListener(new AnswerWatcher());
        answerInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Enter key is looked at but never consumed
                if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT && event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    event.getAction();
                }
                return false;
            }
        });

        rootLayout = findViewById(R.id.contentLayout);
        wordCard = findViewById(R.id.word_card);
        addKeyboardListener(rootLayout, wordCard);

        originalHint = findViewById(R.id.original_hint);
        originalText = findViewById(R.id.original_text);
        translateText = findViewById(R.id.translate_text);
        transliterateText = findViewById(R.id.transliterate_text);
        playButton = findViewById(R.id.play_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replays the current phrase on demand; the guard stops a tap after the last
                // phrase, or on a phrase with no audio, from failing.
                if (index < phrases.size() && phrases.get(index).getAudioUrl() != null) {
                    if (phraseType == 0) {
                        audioPlayer.playDownloadedFile(phrases.get(index).getAudioUrl() + "_JP", WritingPracticeActivity.this);
                    } else {
                        audioPlayer.playAsset(WritingPracticeActivity.this, phrases.get(index).getAudioUrl());
                    }
                }
            }
        });

        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // After a right answer the move on is already on its way (see AnswerWatcher).
                if (correctIcon.getVisibility() == View.VISIBLE) return;
                // Skipping counts as progress: index moves on whether or not the answer was typed.
                if (++index < phrases.size()) {
                    showPhrase();
                } else {
                    hideKeyboard(WritingPracticeActivity.this);
                    // Finishing the list clears the saved count, so the next session starts from
                    // the first phrase.
                    sp.setWritingProcess(phraseType, practiceType, 0);

                    Intent intent = new Intent(WritingPracticeActivity.this, PracticeFinishActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_enter, R.anim.left_out);
                    finish();
                }
            }
        });
        showTitleText();
        showPhrase();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.practicemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeSoftKeyBoardListener(rootLayout);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_show_hint:
                // Showing reveals the original, its transliteration and the hint label. The first
                // time per phrase, they are hidden again after 1500 ms and the menu title is
                // restored. A later reveal of the same phrase stays until the item is tapped
                // again.
                if (hintHidden) {
                    item.setTitle(R.string.hint_hide);
                    hintHidden = false;
                    originalText.setVisibility(View.VISIBLE);
                    transliterateText.setVisibility(View.VISIBLE);
                    originalHint.setVisibility(View.VISIBLE);
                    if (index < hintShown.length && hintShown[index] == 0) {
                        hintShown[index] = 1;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                item.setTitle(R.string.hint_show);
                                hintHidden = true;
                                originalText.setVisibility(View.GONE);
                                transliterateText.setVisibility(View.GONE);
                                originalHint.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                    break;
                }
                // Reached only when the hint was already showing, because the show branch breaks
                // before this.
                item.setTitle(R.string.hint_show);
                hintHidden = true;
                originalText.setVisibility(View.GONE);
                originalHint.setVisibility(View.GONE);
                transliterateText.setVisibility(View.GONE);
                break;
        }
        // Every item passes through both switches; the hint item matches nothing here and goes on
        // to the superclass.
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate. The dialog appears only when some progress exists.
            case android.R.id.home:
                // With nothing done in this or an earlier session there is nothing to save, so the
                // activity closes without asking.
                if (this.index != 0 || this.doneCount != 0) {
                    AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.str_exit_practice_tips_and)).setPositiveButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Example: doneCount 3 and index 2 saves 5, so the next launch
                                // drops five phrases.
                                WritingPracticeActivity.this.sp.setWritingProcess(phraseType, practiceType, WritingPracticeActivity.this.doneCount + WritingPracticeActivity.this.index);
                                WritingPracticeActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining clears the saved progress rather than leaving the earlier
                            // value.
                            sp.setWritingProcess(phraseType, practiceType, 0);
                            WritingPracticeActivity.this.finish();
                        }
                    }).show();
                    // Buttons exist only after show().
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.base_color));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                    return true;
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        pauseTime = System.currentTimeMillis();
        // Adds the span since the last onResume to today's recorded study time.
        new DailyTimeUpdater().updateTodayTime(this, resumeTime, pauseTime);
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after super so every pause has a matching start time.
        resumeTime = System.currentTimeMillis();
    }

    @SuppressLint("LongLogTag")
    public final void showTitleText() {
        this.setTitle(R.string.quiz_now_practicing_words);
    }

    public class AnswerWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("WritingPracticeActivity", "beforeTextChanged s:" + s + ", start:" + start + ", count:" + count + ", after:" + after);
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("WritingPracticeActivity", "onTextChanged s:" + s + ", start:" + start + ", count:" + count);
        }

        /**
         * Checks the whole input after every edit. The comparison ignores punctuation, so a match
         * can occur mid-typing without any submit key.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void afterTextChanged(Editable s) {
            Log.i("WritingPracticeActivity", "afterTextChanged s:" + s.toString());
            try {
                if (TextMatcher.isSameIgnoringPunctuation(s.toString(), phrases.get(index).getOriginalText())) {
                    Log.i("WritingPracticeActivity", "Right s:" + s);

                    answerInput.setBackgroundTintList(ColorStateList.valueOf(WritingPracticeActivity.this.getResources().getColor(R.color.greenlight)));
                    correctIcon.setVisibility(View.VISIBLE);

                    statusText.setText(R.string.str_correct);
                    statusText.setTextColor(WritingPracticeActivity.this.getResources().getColor(R.color.greenlight));
                    // The index advances at once, before the delayed move. Leaving by the up arrow
                    // during the 2000 ms then saves this phrase as done, and the visible correct
                    // icon blocks the next button from advancing twice.
                    WritingPracticeActivity.this.index = WritingPracticeActivity.this.index + 1;

                    // The delay keeps the green feedback on screen before showPhrase clears it or
                    // the finish screen opens.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (WritingPracticeActivity.this.index < phrases.size()) {
                                showPhrase();
                                return;
                            }
                            WritingPracticeActivity.this.hideKeyboard(WritingPracticeActivity.this);
                            // Same end-of-list handling as the next button: clear saved progress,
                            // open the finish screen and close this one.
                            WritingPracticeActivity.this.sp.setWritingProcess(phraseType, practiceType, 0);
                            Intent intent = new Intent(WritingPracticeActivity.this, PracticeFinishActivity.class);
                            WritingPracticeActivity.this.startActivity(intent);
                            WritingPracticeActivity.this.overridePendingTransition(R.anim.right_enter, R.anim.left_out);
                            WritingPracticeActivity.this.finish();
                        }
                    }, 2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(Context mContext) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token; with nothing focused the keyboard is left as it
        // is.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void showPhrase() {
        try {
            // Example: doneCount 3 and index 2 puts the bar at 5 of the full list size.
            progressBar.setProgress(this.doneCount + this.index);
            Log.i("WritingPracticeActivity", "detailTranslateText:" + phrases.get(index).getTranslateText());
            originalText.setText(phrases.get(index).getOriginalText());
            originalText.setVisibility(View.GONE);
            originalHint.setVisibility(View.GONE);

            translateText.setText(phrases.get(index).getTranslateText());
            transliterateText.setText(phrases.get(index).getTransliterateText());

            transliterateText.setVisibility(View.GONE);

            // Clearing the input fires AnswerWatcher with an empty string against the new phrase,
            // so the check restarts from empty.
            answerInput.setText("");
            correctIcon.setVisibility(View.GONE);
            // Undoes the green tint left by a correct answer.
            answerInput.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.textBlack)));

            // The hint is hidden again for each new phrase, but the menu item's title is not reset
            // here.
            hintHidden = true;
            originalText.setVisibility(View.GONE);
            originalHint.setVisibility(View.GONE);

            statusText.setText(R.string.str_write);
            statusText.setTextColor(getResources().getColor(R.color.textGray));

            // Plays the phrase automatically. Type 0 loads a downloaded file named from the audio
            // URL plus "_JP", and other types load an app asset.
            if (phraseType == 0) {
                audioPlayer.playDownloadedFile(this.phrases.get(this.index).getAudioUrl() + "_JP", this);
            } else {
                audioPlayer.playAsset(this, this.phrases.get(this.index).getAudioUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在onDestroy方法中移除监听器
    public void removeSoftKeyBoardListener(@NonNull View mRootView) {
        // Null when onCreate did not reach addKeyboardListener, in which case nothing was
        // registered.
        if (layoutListener != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
