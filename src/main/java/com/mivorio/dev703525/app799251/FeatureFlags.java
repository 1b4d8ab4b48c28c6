/*
 * Switches are static methods that return constants; isWallpaperDisabled always returns false.
 */
package com.mivorio.dev703525.app799251;

/**
 * Build-time switches of the app.
 */
public final class FeatureFlags {

    /**
     * The wallpaper switch. It is off, so the galleries offer "set as wallpaper".
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
