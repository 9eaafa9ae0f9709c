// Stand-in for AndPermission (com.yanzhenjie:permission), which no registry here serves. The chain
// with(context).runtime().permission(...).start() asks the platform for the runtime permissions.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;

public class AndPermission {
    private final Context context;
    private String[] permissions = new String[0];

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public AndPermission runtime() {
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Acts only for an Activity and has no onGranted or onDenied callbacks, unlike the real chain.
     */
    public void start() {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions, 0);
        }
    }
}
