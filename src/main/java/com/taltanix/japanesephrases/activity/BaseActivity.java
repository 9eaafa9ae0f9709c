/*
 * Base for all screens. It applies the saved language to the context before anything is created,
 * and sets up the secure settings and loading dialog in onCreate. It also holds fields the splash
 * screen and the ad banner use.
 */
package com.taltanix.japanesephrases.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.util.LanguageUtil;
import app.util.LoadingDialog;
import app.util.SecureSettings;
import app.util.UserPrefs;

public class BaseActivity extends AppCompatActivity {
    /**
     * AD_RESHOW_TIME and adsShowTimes are static, so they are shared by every activity in the
     * process.
     */
    public static final int AD_RESHOW_TIME = 3;
    public static int adsShowTimes = 0;

    public SecureSettings sp;
    public LoadingDialog loadingDialog;
    public AdView mAdView;

    // Splash screen state.
    public View container;
    public boolean isFullScreen;
    public boolean canJump;
    public Handler handlerAd = new Handler(Looper.getMainLooper());

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so layouts and strings load in the saved language; -1 is passed
        // when no language is stored.
        super.attachBaseContext(LanguageUtil.wrapContext(newBase, UserPrefs.getDefault().getInt("KEY_LANGUAGE", -1)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Available to subclasses only after their call to super.onCreate.
        sp = SecureSettings.getInstance(this);
        loadingDialog = new LoadingDialog(this, 0);
    }

    public void loadBannerAd() {
        // A subclass must set mAdView first, or the call does nothing.
        if (mAdView != null) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }
}
