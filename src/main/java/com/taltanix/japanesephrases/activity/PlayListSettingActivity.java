/*
 * Shows the playlist player settings. A do-not-speak-translation switch, sequence and reverse
 * switches, and a speed slider each read their value from sp and write it back on every change.
 * The first switch's row is hidden for some phrase and selection types and some language indexes.
 * The screen closes with the up button or with a swipe anywhere.
 */
package com.taltanix.japanesephrases.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;

import com.taltanix.japanesephrases.R;
import com.xw.repo.BubbleSeekBar;

import app.util.LanguageUtil;

public class PlayListSettingActivity extends SwipeActivity {
    public Switch repeatSwitch;
    public Switch reverseSwitch;
    public Switch sequenceSwitch;
    public BubbleSeekBar speedSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting_playlist);

        setTitle(R.string.player_setting);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setSwipeAnyWhere(true);
        // Both extras default to -1 when the caller omits them, and -1 matches none of the hiding
        // conditions below.
        int phrasesType = getIntent().getIntExtra("PHRASES_TYPE", -1);
        int selectType = getIntent().getIntExtra("selectType", -1);
        Log.i("PlayListSettingActivity", "phrasesType:" + phrasesType);
        RelativeLayout repeatLayout = findViewById(R.id.repeatLayout);
        repeatSwitch = findViewById(R.id.repeatSwitch);
        int languageIndex = LanguageUtil.getSavedLanguageIndex();
        // The row is hidden for phrase type 1, select type 0, language index 4 or 5, or any index
        // above 10; in those cases the switch gets no listener and the stored value is untouched.
        // Example: index 11 hides the row, while index 10 shows it.
        if (phrasesType == 1 || selectType == 0 ||
                languageIndex == 4 || languageIndex == 5 || languageIndex > 10) {
            repeatLayout.setVisibility(View.GONE);
        } else {
            // Each switch saves as soon as it changes, so leaving the screen needs no save step.
            repeatSwitch.setChecked(sp.isDonotSpeakTranslate());
            repeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        sp.setDonotSpeakTranslate(true);
                    } else sp.setDonotSpeakTranslate(false);
                }
            });
        }

        sequenceSwitch = findViewById(R.id.sequenceSwitch);
        sequenceSwitch.setChecked(sp.isSequenceEnabled());
        sequenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sp.setSequenceEnabled(true);
                } else sp.setSequenceEnabled(false);
            }
        });

        reverseSwitch = findViewById(R.id.reverseSwitch);
        reverseSwitch.setChecked(sp.isReverseEnabled());
        reverseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sp.setReverseEnabled(true);
                } else sp.setReverseEnabled(false);
            }
        });

        speedSeekBar = findViewById(R.id.speedSeekBar);
        Log.i("PlayListSettingActivity", "sp.getPlayerSpeed()1: " + sp.getPlayerSpeed());
        // The stored speed is applied before the listener is attached, so restoring it does not
        // write back through onProgressChanged.
        speedSeekBar.setProgress(sp.getPlayerSpeed());
        speedSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Saves the float value, not the integer progress. It saves on every change,
                // whether or not the user made it, since fromUser is not checked.
                sp.setPlayerSpeed(progressFloat);
                Log.i("PlayListSettingActivity", "sp.getPlayerSpeed()2: " + sp.getPlayerSpeed());
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above closes the screen, the same as going back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
