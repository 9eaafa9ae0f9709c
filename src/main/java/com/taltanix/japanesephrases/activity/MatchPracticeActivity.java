/*
 * Builds two columns of buttons from the phrases passed as JSON. Each button's tag is its phrase's
 * index: the left column is in list order, the right column in a shuffled index order. A click
 * records the selection for that side, replacing any earlier one. Once both sides are chosen,
 * checkPair either hides the pair and counts it, or clears both choices. The selections are reset
 * after every check.
 */
package com.taltanix.japanesephrases.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltanix.japanesephrases.R;

import app.model.SentenceListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Match practice of a lesson (DailyPhrasesCatalogueActivity's match card): the lesson's phrases on
 * the left, their translations shuffled on the right. The user picks one of each; a right pair is
 * taken away, a wrong pair is shown as wrong, and the end is shown once every pair is matched.
 */
public class MatchPracticeActivity extends SwipeActivity {
    /**
     * Parsed from the "phrasesArray" extra, which must hold a JSON array of SentenceListItem.
     */
    public ArrayList<SentenceListItem> phrases;
    public TextView messageView;
    public Button selectedPhrase;
    public Button selectedTranslation;
    /**
     * Number of hidden pairs; it equals phrases.size() once all are matched.
     */
    public int matchedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_practice);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setSwipeAnyWhere(true);
        phrases = new Gson().fromJson(getIntent().getStringExtra("phrasesArray"), new TypeToken<ArrayList<SentenceListItem>>() {
        }.getType());
        messageView = findViewById(R.id.match_message);
        LinearLayout left = findViewById(R.id.match_left);
        LinearLayout right = findViewById(R.id.match_right);
        // Holds 0..n-1; after shuffling, e.g. [2, 0, 1], the right column shows translation 2
        // first, though its tag is still 2.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < phrases.size(); i++) {
            left.addView(newButton(phrases.get(i).getOriginalText(), i, true));
            order.add(i);
        }
        Collections.shuffle(order);
        for (int i : order) {
            right.addView(newButton(phrases.get(i).getTranslateText(), i, false));
        }
    }

    /**
     * isPhrase picks the column and therefore which selection field the click fills.
     */
    public final Button newButton(String text, final int index, final boolean isPhrase) {
        final Button button = new Button(this);
        button.setText(text);
        button.setTag(index);
        button.setAllCaps(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhrase) {
                    // A new pick on the same side clears the old highlight, so at most one button
                    // per side is chosen.
                    if (selectedPhrase != null) setChosen(selectedPhrase, false);
                    selectedPhrase = button;
                } else {
                    if (selectedTranslation != null) setChosen(selectedTranslation, false);
                    selectedTranslation = button;
                }
                setChosen(button, true);
                // The check runs only when both sides are chosen, and in either click order.
                if (selectedPhrase != null && selectedTranslation != null) checkPair();
            }
        });
        return button;
    }

    public final void setChosen(Button button, boolean chosen) {
        button.setSelected(chosen);
        // Chosen buttons use the accent colour; others go back to black.
        button.setTextColor(chosen ? getResources().getColor(R.color.colorAccent) : Color.BLACK);
    }

    /** Two phrases with the same translation both match it. */
    public final void checkPair() {
        // Compares texts, not indexes, so two phrases with equal translations can each match
        // either button; String.valueOf makes two null translations equal as "null".
        String translation = phrases.get((Integer) selectedPhrase.getTag()).getTranslateText();
        if (String.valueOf(translation).equals(String.valueOf(phrases.get((Integer) selectedTranslation.getTag()).getTranslateText()))) {
            // Matched buttons become GONE, so they can take no more clicks.
            selectedPhrase.setVisibility(View.GONE);
            selectedTranslation.setVisibility(View.GONE);
            matchedCount++;
            messageView.setTextColor(getResources().getColor(R.color.colorgreen));
            // Shows the done text only on the last match, e.g. the third of three phrases.
            messageView.setText(matchedCount == phrases.size() ? R.string.phrases_match_done : R.string.phrases_match_title);
        } else {
            setChosen(selectedPhrase, false);
            setChosen(selectedTranslation, false);
            messageView.setTextColor(getResources().getColor(R.color.phrases_wrong));
            messageView.setText(R.string.phrases_match_wrong);
        }
        // Both selections are cleared after either outcome, so the next pair starts fresh.
        selectedPhrase = null;
        selectedTranslation = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
