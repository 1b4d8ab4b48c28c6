/*
 * Checks both galleries end to end under Robolectric. The four arrays at the top are parallel and
 * share the index g: gallery class, asset folder, thumbnail file array and photo file array. shown
 * waits for DrawableLoader's main-thread callback by idling the main looper. asset decodes the
 * expected image from the same assets, so each pixel comparison checks exactly what the loader
 * delivered.
 */
package com.mivorio.dev703525.app799251;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;

/**
 * Native graphics mode gives decoded bitmaps real pixels, which sameAs needs in order to tell
 * images apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Entry g of each array must describe the same gallery; reordering one array breaks every
     * comparison.
     */
    private static final Class<?>[] galleries = {Gallery152932.class, Gallery204738.class};
    private static final String[] folders = {"Gallery152932/gallery_0/", "Gallery204738/gallery_1/"};
    private static final int[] thumbnails = {R.array.Gallery152932_photo_index_files, R.array.Gallery204738_photo_index_files};
    private static final int[] photos = {R.array.Gallery152932_photo_files, R.array.Gallery204738_photo_files};

    @Test
    public void eachGalleryShowsEveryThumbnailInASpacedGrid() throws Exception {
        for (int g = 0; g < galleries.length; g++) {
            Activity gallery = Robolectric.buildActivity(galleries[g].asSubclass(Activity.class)).setup().get();
            RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
            // The display is 320 px wide: a third of it is 106 px, which fits 3.02 times, so 4 columns.
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // getLeft and getRight exclude decoration insets, so the 4 px gap is the inset after
            // cell 0 plus the inset before cell 1, for example two 2 px half spacings from
            // GridSpacingDecoration.
            assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
            String[] files = gallery.getResources().getStringArray(thumbnails[g]);
            // RecyclerView has children only for laid-out rows, so this holds only while every
            // thumbnail fits on the screen.
            assertEquals(files.length, grid.getChildCount());
            for (int i = 0; i < files.length; i++) {
                ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
                // The drawable's own bitmap is compared, not the drawn view, so scaling in the
                // ImageView does not matter; sameAs needs equal size, configuration and pixels.
                assertTrue(shown(thumbnail).sameAs(asset(folders[g] + files[i])));
            }
        }
    }

    @Test
    public void tapOnAThumbnailShowsThatFullPhotoAndUpGoesBack() throws Exception {
        for (int g = 0; g < galleries.length; g++) {
            Activity gallery = Robolectric.buildActivity(galleries[g].asSubclass(Activity.class)).setup().get();
            RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
            // Cell 2 is the third thumbnail, so the extra must carry index 2.
            grid.getChildAt(2).performClick();
            Intent opened = shadowOf(gallery).getNextStartedActivity();
            // The content screen's class name is the gallery's full name plus "_Content", and that
            // class is then loaded by name to build it.
            assertEquals(galleries[g].getName() + "_Content", opened.getComponent().getClassName());
            assertEquals(2, opened.getIntExtra("index_position", -1));

            // Built with the started intent, so its "index_position" extra reaches onCreate.
            MivorioActivity content = (MivorioActivity) Robolectric
                    .buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
                    .setup().get();
            String photo = gallery.getResources().getStringArray(photos[g])[2];
            assertTrue(shown((ImageView) content.findViewById(R.id.photo)).sameAs(asset(folders[g] + photo)));
            // The content screen is a detail screen, so Up goes back: it finishes and starts
            // nothing.
            shadowOf(content).clickMenuItem(android.R.id.home);
            assertTrue(content.isFinishing());
            assertNull(shadowOf(content).getNextStartedActivity());
        }
    }

    @Test
    public void loaderHandsACachedDrawableBackAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = "Gallery204738/gallery_1/photo_02.jpg";
        ImageView view = new ImageView(context);
        view.setTag(path);
        DrawableLoader loader = DrawableLoader.getInstance(context);
        // Null on the first call because the path is not cached yet; this holds only if nothing
        // earlier in the run loaded it, since the loader's instance is static.
        assertNull(loader.loadBitmap(path, new PhotoDrawableCallback(view, path)));
        // The view gets the drawable only after the worker has already put it in the cache.
        shown(view);
        // A cached path returns before the callback is used, so the null callback is never touched
        // and the same object comes back.
        assertSame(view.getDrawable(), loader.loadBitmap(path, null));
    }

    @Test
    public void callbackFillsOnlyAViewThatStillWaitsForItsPath() {
        Context context = RuntimeEnvironment.getApplication();
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        ImageView view = new ImageView(context);
        view.setTag("b.jpg");
        // The callback's path "a.jpg" differs from the view's tag "b.jpg", so the view gets no
        // drawable and keeps its tag.
        new PhotoDrawableCallback(view, "a.jpg").onDrawableLoaded(drawable);
        assertNull(view.getDrawable());
        assertEquals("b.jpg", view.getTag());

        // "B.JPG" matches "b.jpg" when case is ignored, so the drawable is set and the tag
        // cleared.
        new PhotoDrawableCallback(view, "B.JPG").onDrawableLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }

    /**
     * The bitmap the view shows once the loader has delivered it on the main thread.
     */
    static Bitmap shown(ImageView view) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round runs whatever the loader has
        // posted to the main looper.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the drawable never arrived, getBitmap is called on null and the test fails with a
        // NullPointerException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap asset(String path) throws IOException {
        // Decoded the same way as in DrawableLoader, from the same asset path, to give the
        // reference image.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
