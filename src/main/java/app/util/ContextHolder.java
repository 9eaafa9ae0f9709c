/*
 * Keeps, in a static field, the application context of whatever context init is given.
 */
package app.util;

import android.content.Context;

public class ContextHolder {
    public static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
