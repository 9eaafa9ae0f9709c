/*
 * Shows the result at the end of a practice run. It displays the time taken and the best time for
 * that phrase type and lesson, kept in sp as a personal record, or a no-record message when no
 * time was passed. It then offers a rating prompt that opens the app's store page and keeps
 * appearing until the user accepts it.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.taltanix.japanesephrases.R;

public class PracticeFinishActivity extends SwipeActivity {

    public Button closeButton;
    public int second;

    @SuppressLint({"StringFormatInvalid", ""})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_finish);
        setSwipeAnyWhere(true);
        // Defaults to 0 when the extra is missing, and 0 selects the no-record branch below.
        second = getIntent().getIntExtra("second", 0);
        TextView noRecordView = findViewById(R.id.nortecordView);
        TextView need_answer_time = findViewById(R.id.need_answer_time);
        TextView shortest = findViewById(R.id.shortest);

        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int lessonIndex = getIntent().getIntExtra("PRAME_TYPE", 0);
        int phrasesType = getIntent().getIntExtra("PHRASES_TYPE", -1);


        if (second != 0) {
            need_answer_time.setVisibility(View.VISIBLE);
            shortest.setVisibility(View.VISIBLE);

            // A stored record of 0 means there is none yet, so the current time is saved as the
            // first record and shown as the best.
            int lastSecond = sp.getPersonalRecord(phrasesType, lessonIndex);
            Log.i("PracticeFinishActivity", "lastSecond1:" + lastSecond);

            if (lastSecond == 0) {
                lastSecond = second;
                sp.setPersonalRecord(second, phrasesType, lessonIndex);
            }
            need_answer_time.setText(second + "");
            Log.i("PracticeFinishActivity", "lastSecond2:" + lastSecond);

            // A new record is saved only when the run is strictly faster. Example: with 40 stored,
            // a 35-second run saves and shows 35, while a 45-second run keeps and shows 40. On a
            // first run the record was just set to second, so the else branch shows that same
            // value.
            if (second < lastSecond || lastSecond == 0) {
                Log.i("PracticeFinishActivity", "lastSecond3:" + lastSecond);
                sp.setPersonalRecord(second, phrasesType, lessonIndex);

                shortest.setText(getResources().getString(R.string.shortest, String.valueOf(second)));
            } else {
                shortest.setText(getResources().getString(R.string.shortest, String.valueOf(lastSecond)));
                Log.i("PracticeFinishActivity", "lastSecond4:" + lastSecond);
            }
        } else {
            noRecordView.setVisibility(View.VISIBLE);
        }
        // Appears after every finish until the user accepts; No thanks does not set the flag.
        if (!sp.isRate()) {
            showRatingDialog(this);
        }

    }

    public final void showRatingDialog(final Context context) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(context.getString(R.string.welcome_rate_title))
                .setMessage(context.getString(R.string.welcome_rate_message))
                .setPositiveButton(context.getString(R.string.welcome_rate_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before launching, so the prompt stops even if no app can open the
                        // store link.
                        sp.setRate(true);//just rate once a time
                        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                        // Opens the store listing for this package. If no app handles the market
                        // scheme, a toast is shown instead of letting the exception propagate.
                        Uri uri = Uri.parse("market://details?id=" + appPackageName);
                        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(context.getString(R.string.no_thanks), null).show();
        // Dialog buttons exist only after show(), so they can only be coloured after that call.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.bottom_tab_selected));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }


}
