package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class: Robolectric 4.18.1's WallpaperManager shadow names it in its
 * signatures, and the SDK 35 framework that the tests run on does not hold it. Without it,
 * WallpaperManager cannot load under Robolectric. Nothing calls it.
 */
public final class WallpaperDescription {
}
