/*
 * Chooses the title and text from the "webname" extra. "privacy" shows the privacy policy; any
 * other value, or none, shows the user agreement.
 */
package com.taltanix.japanesephrases.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.taltanix.japanesephrases.R;

/**
 * Shows the text named by the extra "webname": "privacy" (the privacy policy) or "userregister" (the user agreement).
 */
public class WebActivity extends SwipeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setSwipeAnyWhere(true);

        // equals is called on the constant, so a missing extra gives false rather than an
        // exception.
        boolean privacy = "privacy".equals(getIntent().getStringExtra("webname"));
        setTitle(privacy ? R.string.privacy_policy : R.string.user_agreement);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        TextView webText = findViewById(R.id.web_text);
        // The text comes from string resources, not from a loaded page.
        webText.setText(privacy ? R.string.privacy_policy_text : R.string.user_agreement_text);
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
