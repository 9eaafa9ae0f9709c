/*
 * Asks the user to accept the privacy terms before entering the app. Two links open WebActivity
 * with a webname extra. Agreeing stores consent in sp and starts MainActivity, while disagreeing
 * only closes this screen.
 */
package com.taltanix.japanesephrases.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.japanesephrases.R;

public class PrivacyAgreeActivity extends SwipeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agree);

        TextView webText=findViewById(R.id.webText);

        webText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//打开网站
                Intent i = new Intent(PrivacyAgreeActivity.this, WebActivity.class);
                // The webname extra is the only thing that differs between this link and the
                // userregister link below.
                i.putExtra("webname", "privacy");
                startActivity(i);
            }
        });
        setSwipeAnyWhere(true);

        TextView userregisterText=findViewById(R.id.userregisterText);

        userregisterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//打开网站
                Intent i = new Intent(PrivacyAgreeActivity.this, WebActivity.class);
                i.putExtra("webname", "userregister");
                startActivity(i);

            }
        });
        LinearLayout agree=findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consent is saved before MainActivity starts, and this screen then finishes so
                // that back does not return to it.
                sp.setAgreePrivacy(true);

                Intent i = new Intent(PrivacyAgreeActivity.this, MainActivity.class);

                startActivity(i);
                finish();

            }
        });

        LinearLayout disagree=findViewById(R.id.disagree);
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved here, so the stored consent flag keeps whatever value it had.
                finish();
            }
        });
    }
}
