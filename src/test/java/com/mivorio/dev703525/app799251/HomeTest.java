/*
 * Walks the app from the launcher: AppStart.launch opens the home screen, which must show no Up
 * arrow. Then, for each tile, the test checks its text, taps it and builds the gallery from the
 * intent that the tap started. It checks the gallery's title and Up arrow, and that Up starts the
 * home screen again and finishes the gallery.
 */
package com.mivorio.dev703525.app799251;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherOpensTheHomeWhoseTilesOpenEachGalleryAndUpReturnsHome() throws Exception {
        MivorioActivity home = (MivorioActivity) AppStart.launch();
        assertFalse(showsUp(home));
        GridView tiles = (GridView) home.findViewById(R.id.galleries);
        Class<?>[] galleries = {Gallery152932.class, Gallery204738.class};
        // Expected tile and toolbar texts, in the same order as the galleries above and as
        // Activity000's tiles.
        String[] titles = {"Couples", "Romance"};
        for (int i = 0; i < galleries.length; i++) {
            assertEquals(titles[i], ((TextView) tiles.getChildAt(i)).getText().toString());
            // Calls the grid's item-click listener with position i, which is
            // Activity000.onItemClick.
            shadowOf(tiles).performItemClick(i);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(galleries[i].getName(), opened.getComponent().getClassName());

            MivorioActivity gallery = (MivorioActivity) Robolectric
                    .buildActivity(galleries[i].asSubclass(Activity.class), opened).setup().get();
            assertEquals(titles[i], gallery.getSupportActionBar().getTitle());
            assertTrue(showsUp(gallery));
            shadowOf(gallery).clickMenuItem(android.R.id.home);
            // A gallery is not a detail screen and has a parent, so Up starts that parent rather
            // than going back.
            assertEquals(home.getClass().getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
            assertTrue(gallery.isFinishing());
        }
    }

    private static boolean showsUp(MivorioActivity activity) {
        // Masks one bit of the action bar's display options; setDisplayHomeAsUpEnabled in
        // MivorioActivity sets or clears it.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }
}
