/*
 * Binds three controls to the stored pronunciation settings. Each control is set from the stored
 * value first, and only then gets a listener that writes every change straight back. This order
 * keeps the initial set from writing the value back. The up button and a swipe from anywhere close
 * the screen.
 */
package com.taltanix.japanesephrases.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;

import com.taltanix.japanesephrases.R;
import com.xw.repo.BubbleSeekBar;

/**
 * Settings of the pronunciation practice (DailyPhrasesPronunciationPraticeActivity reads them on
 * every bind and play): hide the translation, hide the transliteration, playback speed.
 */
public class DailyPhrasesPronunciationSettingsActivity extends SwipeActivity {
    public Switch hideTranslateSwitch;
    public Switch hideTransliterateSwitch;
    public BubbleSeekBar speedSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronunciation_settings);
        setTitle(R.string.phrases_pronunciation_settings);
        ActionBar actionBar = getSupportActionBar();
        // The action bar may be absent, depending on the theme, hence the null check.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setSwipeAnyWhere(true);

        hideTranslateSwitch = findViewById(R.id.hideTranslateSwitch);
        // Set before the listener is attached, so loading the stored value does not trigger a
        // write.
        hideTranslateSwitch.setChecked(sp.isDonotShowTranslate());
        hideTranslateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sp.setDonotShowTranslate(isChecked);
            }
        });

        hideTransliterateSwitch = findViewById(R.id.hideTransliterateSwitch);
        hideTransliterateSwitch.setChecked(sp.isDonotShowTransliterate());
        hideTransliterateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sp.setDonotShowTransliterate(isChecked);
            }
        });

        speedSeekBar = findViewById(R.id.speedSeekBar);
        // Loaded from storage before the listener is set, for the same reason as the switches.
        speedSeekBar.setProgress(sp.getPlayerSpeed());
        speedSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Every change is stored as the float progress, whether it comes from the user or
                // not.
                sp.setPlayerSpeed(progressFloat);
            }

            // Release and final callbacks are empty, since each change is already saved above.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
