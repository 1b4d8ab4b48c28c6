/*
 * Pins down how helper classes behave through their public entry points. It covers ThemeUtils'
 * fallbacks and theme values, MaxTextureSize without a GL context, RequestCodeStore's persistence
 * across a simulated restart and the shared fade gradient. It also covers two view helpers and
 * PaletteTarget's handling of Glide requests, size and results. Each test builds what it needs
 * from the Robolectric application or a newly set-up Activity000.
 */
package com.mivorio.dev703525.app799251;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void themeReadersGiveTheirDefaultsWithoutAContextOrAValue() {
        // With a null context each reader returns its default (0, false, 1.0f, 0 or null) rather
        // than throwing.
        assertEquals(0, ThemeUtils.getColorAttr(null, R.attr.colorPrimary));
        assertFalse(ThemeUtils.isLightTheme(null));
        assertEquals(0, ThemeUtils.getIntAttr(null, R.attr.colorPrimary));
        assertEquals(1.0f, ThemeUtils.getFeatureAspectRatio(null), 0);
        assertEquals(0, ThemeUtils.getResourceIdAttr(null, R.attr.colorPrimary));
        assertNull(ThemeUtils.getThemeAttrValue(null, R.attr.colorPrimary));
        assertNull(ThemeUtils.getAndroidResourceUri(null, R.layout.toolbar));
        // "Missing" names no activity in the manifest, so no theme is found and 0 comes back.
        assertEquals(0, ThemeUtils.getActivityThemeResource(app, "Missing"));

        Activity home = Robolectric.buildActivity(Activity000.class).setup().get();
        // The home theme gives no colour for this attribute, and an unresolved colour reads as 0.
        assertEquals(0, ThemeUtils.getColorAttr(home, R.attr.cardBackgroundColor));
        // Attribute id 0 is not an attribute, so no resource id is found.
        assertEquals(0, ThemeUtils.getResourceIdAttr(home, 0));
    }

    @Test
    public void themeReadersGiveTheAppThemesValues() {
        Activity home = Robolectric.buildActivity(Activity000.class).setup().get();
        // The literal is an int with the sign bit set, compared as a packed ARGB colour.
        assertEquals(0xffad1457, ThemeUtils.getColorAttr(home, R.attr.colorPrimary));
        // resolveResourceId gives the colour resource behind the attribute rather than the colour
        // value.
        assertEquals(R.color.primary, ThemeUtils.resolveResourceId(home, R.attr.colorPrimary));
        assertTrue(ThemeUtils.isLightTheme(home));
        assertEquals(0.75f, ThemeUtils.getFeatureAspectRatio(home), 0.0001f);
        // Looked up by simple class name, as ThemeResolver does.
        assertEquals(R.style.AppTheme, ThemeUtils.getActivityThemeResource(app, "Gallery152932"));
        // wrapWithActivityTheme returns a context themed as the named activity, which isLightTheme
        // can then read.
        assertTrue(ThemeUtils.isLightTheme(ThemeUtils.wrapWithActivityTheme(app, "Gallery204738")));
        String uri = ThemeUtils.getAndroidResourceUri(home, R.layout.toolbar);
        // Built in the android.resource scheme from the package name, the resource type and the
        // entry name.
        assertEquals("android.resource://com.mivorio.dev703525.app799251/layout/toolbar", uri);
        assertTrue(ThemeUtils.isAndroidResourceUri(uri));
        assertFalse(ThemeUtils.isLandscape(home));
        // Robolectric's display reports the same height both ways.
        assertEquals(home.getResources().getDisplayMetrics().heightPixels, ThemeUtils.getRealDisplayHeight(home));
    }

    @Test
    public void maxTextureSizeIsUnknownWhereNoGlContextCanBeMade() {
        // Robolectric cannot create a GL context, so the size reads as unknown, 0.
        assertEquals(0, MaxTextureSize.getMaxTextureSize());
    }

    @Test
    public void requestCodeSurvivesARestartAndZeroIsNeverStored() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Each restart clears both static fields, so every step starts as a new process would.
        restart();
        RequestCodeStore.saveRequestCode(app);
        // With no code loaded or created, the value in memory is 0 and saving writes nothing.
        assertFalse(preferences.contains("last_request_code"));

        // apply updates the shared in-memory preferences at once, so the load that follows sees
        // 1234 before any disk write.
        preferences.edit().putInt("last_request_code", 1234).apply();
        restart();
        // Loading takes the stored 1234 into memory, and saving writes the same value back.
        RequestCodeStore.loadRequestCode(app);
        RequestCodeStore.saveRequestCode(app);
        assertEquals(1234, preferences.getInt("last_request_code", 0));

        preferences.edit().clear().apply();
        restart();
        RequestCodeStore.loadRequestCode(app);
        RequestCodeStore.saveRequestCode(app);
        // With nothing stored, load then save ends with a nonzero code in the preferences.
        assertNotEquals(0, preferences.getInt("last_request_code", 0));
    }

    @Test
    public void fadeGradientIsOneSharedDrawable() {
        // getFadeGradient returns one shared object rather than a new drawable each call.
        assertSame(FadeGradientCache.getFadeGradient(), FadeGradientCache.getFadeGradient());
    }

    @Test
    public void viewsLetGoOrHideAsTheirCommentsSay() {
        Activity home = Robolectric.buildActivity(Activity000.class).setup().get();
        ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
        DetachingRecyclerView recycler = new DetachingRecyclerView(home);
        recycler.setAdapter(new Gallery152932.GalleryAdapter(home, 10, null));
        content.addView(recycler);
        // Removing the view detaches it from the window, and the recycler then drops its adapter.
        content.removeView(recycler);
        assertNull(recycler.getAdapter());

        View view = new View(home);
        // Ending any animation hides the view with GONE, which also frees its layout space.
        new VisibilityOnEndListener(view).onAnimationEnd(new AlphaAnimation(0, 1));
        assertEquals(View.GONE, view.getVisibility());

        // Built with a null listener, getSize rejects the call with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new PaletteTarget(null, 0, 0).getSize((width, height) -> { }));
    }

    @Test
    public void paletteTargetKeepsGlidesRequestAndHandsItsSizeAndPaletteOn() {
        List<Palette> delivered = new ArrayList<>();
        PaletteTarget target = new PaletteTarget(delivered::add, 8, 6);
        // into stores Glide's request on the target, and clear removes it again.
        Glide.with(app).load(Uri.parse("file:///android_asset/Gallery152932/gallery_0/photo_01.jpg")).into(target);
        assertNotNull(target.getRequest());
        Glide.clear(target);
        assertNull(target.getRequest());

        int[] size = new int[2];
        // The callback receives the width and height given to the constructor, 8 and 6, during the
        // getSize call itself, without waiting for layout.
        target.getSize((width, height) -> { size[0] = width; size[1] = height; });
        assertArrayEquals(new int[]{8, 6}, size);
        Palette palette = Palette.from(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).generate();
        // The palette reaches the listener exactly once and unchanged.
        target.onResourceReady(palette, null);
        assertEquals(Collections.singletonList(palette), delivered);
    }

    /**
     * A new process starts with no request code in memory.
     */
    private static void restart() throws Exception {
        // Looked up by name, so renaming either private field makes this throw
        // NoSuchFieldException; setAccessible lets the test write them.
        Field field = RequestCodeStore.class.getDeclaredField("requestCode");
        field.setAccessible(true);
        ((AtomicInteger) field.get(null)).set(0);
        Field saved = RequestCodeStore.class.getDeclaredField("savedRequestCode");
        saved.setAccessible(true);
        saved.setInt(null, 0);
    }
}
