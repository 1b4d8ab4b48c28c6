/*
 * Forwards the intent unchanged to the activity's startActivity, adding no flags, checks or
 * extras.
 */
package com.mivorio.dev703525.app799251;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the galleries open.
 */
public final class ActivityLauncher {

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
