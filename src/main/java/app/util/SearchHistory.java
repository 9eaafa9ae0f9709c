/*
 * Keeps a search history as one comma-separated string, newest entry first, under the key history
 * in the search_history preferences. getInstance must run before any other method, since it stores
 * the Context that all of them read.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SearchHistory {
    public static Context context;
    public static SearchHistory instance = new SearchHistory();
    public static SharedPreferences prefs;

    public static void clearHistory() {
        SharedPreferences prefs_My = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs_My.edit();
        editor.clear();
        editor.apply();
    }

    public static SearchHistory getInstance(Context context) {
        SearchHistory.context = context;
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("maigoo", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public String[] getHistory() {
        String[] history;
        SharedPreferences prefs_My = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history_s = prefs_My.getString("history", "");
        // An empty history splits into one empty string. The trailing comma left by addHistory
        // adds no extra entry, because split drops trailing empty strings.
        history = history_s.split(",");
        // Only the first 25 entries, which are the newest, are returned.
        if (history.length > 25) {
            String[] history_sub = new String[25];
            System.arraycopy(history, 0, history_sub, 0, 25);
            return history_sub;
        } else {
            return history;
        }
    }

    public void addHistory(String newStr) {

        SharedPreferences prefs_My = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String oldHistoryStr = prefs_My.getString("history", "");
        String newHistoryStr = newStr + "," + oldHistoryStr;

        // With stored history cat,tea, adding cat finds "cat," and leaves the history unchanged,
        // so a repeated search does not move to the front.
        if (!oldHistoryStr.contains(newStr + ",")) {
            SharedPreferences.Editor editor = prefs_My.edit();
            editor.putString("history", newHistoryStr);
            editor.apply();
        }

    }

}
