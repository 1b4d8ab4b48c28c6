/*
 * Passes only the activity's simple class name, without its package, to
 * ThemeUtils.getActivityThemeResource; LibraryPartsTest shows "Gallery152932" resolving to
 * R.style.AppTheme.
 */
package com.mivorio.dev703525.app799251;

import android.app.Activity;

/**
 * Finds the theme that the manifest gives an activity.
 */
public final class ThemeResolver {

    /**
     * Returns 0 when the manifest gives the activity no theme of its own.
     */
    public static int resolveThemeId(Activity activity) {
        return ThemeUtils.getActivityThemeResource(activity, activity.getClass().getSimpleName());
    }
}
