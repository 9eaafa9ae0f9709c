package com.taltanix.japanesephrases.utils;

import android.app.Application;

import app.util.LanguageUtil;

/**
 * Stores the running Application in a static field when the process starts, then applies the saved
 * language through LanguageUtil.
 */
public class ProjectApplication extends Application {
    private static ProjectApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LanguageUtil.initLanguage(this);
    }

    public static ProjectApplication getInstance() {
        // Returns null if called before onCreate has run.
        return instance;
    }
}
