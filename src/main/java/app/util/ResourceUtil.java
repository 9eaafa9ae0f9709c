/*
 * Looks up resource ids by name and type in this app's package through Resources.getIdentifier,
 * and reads strings by name.
 */
package app.util;

import android.content.Context;

public class ResourceUtil {
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static int getResourceId(Context context, String name, String resourceType) {
        return context.getResources().getIdentifier(name, resourceType, context.getPackageName());
    }

    public static String getStringByName(Context context, String resName) {
        // An unknown name yields id 0, and getString then throws Resources.NotFoundException.
        int resId = getStringId(context, resName);
        return context.getString(resId);
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }
}
