/*
 * Answers fixed capability questions with constant values: the chooser is supported, no fallback
 * exists and showFallback returns without doing anything. Callers that branch on these answers
 * always take the same path.
 */
package com.mivorio.dev703525.app799251;

import android.app.Activity;

/**
 * What the galleries may use to set a wallpaper besides WallpaperManager.
 */
public final class WallpaperSupport {

    /**
     * The "set as" chooser is always offered.
     */
    public static boolean isChooserSupported() {
        return true;
    }

    /**
     * This app bundles no fallback wallpaper screen, so where no app takes the chooser's intent
     * the galleries set the wallpaper directly.
     */
    public static boolean hasFallback() {
        return false;
    }

    /**
     * Never reached while hasFallback() is false: there is no fallback screen to show.
     */
    public static void showFallback(Activity activity) {
    }
}
