/*
 * A lazily created singleton over the user_msg_set SharedPreferences of the application instance,
 * opened in MODE_MULTI_PROCESS on first use.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltanix.japanesephrases.utils.ProjectApplication;

public class UserPrefs {
    public static UserPrefs instance;

    public static UserPrefs getDefault() {
        return getInstance(false);
    }

    public static UserPrefs getInstance(boolean recreate) {
        synchronized (UserPrefs.class) {
            // recreate=true always builds a fresh instance, whose prefs field starts empty and is
            // reopened on its next read.
            if (instance == null || recreate) {
                instance = new UserPrefs();
            }
            return instance;
        }
    }


    public SharedPreferences prefs;

    public int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }


    /**
     * 获取SharedPreferences.Editor对象
     */
    public android.content.SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * 获取SharedPreferences对象
     */
    public android.content.SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ProjectApplication.getInstance().getSharedPreferences("user_msg_set", Context.MODE_MULTI_PROCESS);
        }
        return prefs;
    }


    public void putInt(String key, int value) {
        android.content.SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        // Unlike apply, commit writes before returning, so the value is on disk when putInt ends.
        editor.commit();
    }


}
