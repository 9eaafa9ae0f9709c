/*
 * Shows the language names as a single-choice list, with the stored index checked. A tap stores
 * the choice, sends a broadcast restricted to this package, and closes the screen.
 */
package com.taltanix.japanesephrases.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltanix.japanesephrases.R;

import app.util.LanguageUtil;

/**
 * Lists LanguageUtil's languages with the saved one checked. A choice is stored and MainActivity,
 * which listens for ACTION_LANGUAGE_CAHNGE, restarts in it.
 */
public class LanguageActivity extends BaseActivity {
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        setTitle(R.string.language);
        listView = findViewById(R.id.language_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, LanguageUtil.languageNames));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The list position is the index into languageNames, the same index setLanguage receives.
        listView.setItemChecked(LanguageUtil.getSavedLanguageIndex(), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LanguageUtil.setLanguage(LanguageActivity.this, position);
                // The action text must match the receiver's filter exactly, spelling included;
                // setPackage keeps the broadcast inside this app.
                sendBroadcast(new Intent("ACTION_LANGUAGE_CAHNGE").setPackage(getPackageName()));
                finish();
            }
        });
    }
}
