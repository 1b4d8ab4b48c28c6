/*
 * Robolectric tests drive both gallery activities through the long-press menu of their thumbnail
 * list and check the "Set as wallpaper" path. They cover the storage-permission request and its
 * rationale dialog, and saving the photo asset into a "Couple Wallpaper" folder under the next
 * free name. They also check that the saved file is recorded through the content resolver and then
 * handed to a chooser, or set directly with WallpaperManager. Helpers open an activity, pick a
 * menu item, read asset bytes and collect the inserts the shadow resolver recorded. The static
 * photoEntry field is state shared across tests: while it is set, the Entry subclasses answer
 * every string array with it, so it must be reset afterwards.
 */
package com.mivorio.dev703525.app799251;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void setAsWallpaperSavesTheNextFreeNameAndOffersItToSetAs() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // The three arrays are parallel, one entry per pass. Each pass saves another file, so the
        // expected name goes from wallpaper.jpg to wallpaper1.jpg to wallpaper2.jpg, even when the
        // third pass saves the same photo as the first.
        String[] assets = {"Gallery152932/gallery_0/photo_02.jpg", "Gallery204738/gallery_1/photo_02.jpg", "Gallery152932/gallery_0/photo_02.jpg"};
        String[] names = {"wallpaper.jpg", "wallpaper1.jpg", "wallpaper2.jpg"};
        Class<?>[] galleries = {Gallery152932.class, Gallery204738.class, Gallery152932.class};
        for (int g = 0; g < galleries.length; g++) {
            Activity gallery = open(galleries[g]);
            longPress(gallery, 1, "Set as wallpaper");

            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
            assertEquals("image/*", setAs.getType());
            List<ContentValues> inserted = insertedMedia();
            // insertedMedia keeps the inserts in order, so the last one belongs to this pass, and
            // its _data column holds the saved file's path.
            File saved = new File(inserted.get(inserted.size() - 1).getAsString("_data"));
            assertEquals(names[g], saved.getName());
            assertEquals("Couple Wallpaper", saved.getParentFile().getName());
            assertArrayEquals(bytes(assets[g]), Files.readAllBytes(saved.toPath()));
            // The shared URI must end in the count of inserts so far, for example media/3 on the
            // third pass.
            assertEquals(setAs.getData().toString(), "content://media/external/images/media/" + inserted.size());
        }
    }

    @Test
    public void onlyAGrantedStoragePermissionLetsTheWallpaperStepRun() {
        Gallery204738 gallery = (Gallery204738) open(Gallery204738.class);
        longPress(gallery, 0, "Set as wallpaper");
        // Request code 2 is the code the gallery uses when it asks for storage access.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{STORAGE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        // Clearing the started activities here means the null check below only sees activities
        // started by the result callbacks.
        shadowOf(gallery).clearNextStartedActivities();

        // An empty grant array, as Android delivers when the request is cancelled, and an explicit
        // denial must both leave nothing saved and nothing started.
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[0]);
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(0, insertedMedia().size());

        // The shadow grants the permission before the granted result arrives, so the app's
        // permission state agrees with what the callback reports.
        shadowOf(app).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogAsksForThePermissionOnlyFromItsPositiveButton() {
        // With a rationale due, the long press must show the explanation dialog instead of
        // requesting the permission at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Class<?>[] galleries = {Gallery152932.class, Gallery204738.class};
        for (Class<?> galleryClass : galleries) {
            Activity gallery = open(galleryClass);
            longPress(gallery, 0, "Set as wallpaper");
            // The rationale is a support-library AlertDialog, unlike the platform AlertDialog of
            // the long-press menu that longPress casts.
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.file_save_permission_request),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling the main looper runs the work posted by the click before the request is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(gallery).getLastRequestedPermission());

            longPress(gallery, 0, "Set as wallpaper");
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndOnlyItsChangeBringsTheToast() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // With activity checking on, starting an intent that no activity resolves throws. The test
        // relies on this so that no set-as app can answer, and the gallery has to set the
        // wallpaper itself.
        shadowOf(app).checkActivities(true);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        Class<?>[] galleries = {Gallery152932.class, Gallery204738.class};
        for (int g = 0; g < galleries.length; g++) {
            Activity gallery = open(galleries[g]);
            // A change broadcast before any wallpaper is set must not add a toast, so the count is
            // still g, the toasts from earlier passes.
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(g, ShadowToast.shownToastCount());

            longPress(gallery, 2, "Set as wallpaper");
            assertNull(shadowOf(gallery).getNextStartedActivity());
            assertNotNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
            // Two broadcasts after one set must give only one toast, so only the first change
            // after a set is announced.
            for (int i = 0; i < 2; i++) {
                app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(g + 1, ShadowToast.shownToastCount());
            assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anEmptyOrExtensionlessPhotoEntryLeavesNoFileAndNoChooser() {
        shadowOf(app).grantPermissions(STORAGE);
        Class<?>[] galleries = {EntryGallery152932.class, EntryGallery204738.class};
        try {
            for (Class<?> galleryClass : galleries) {
                // An empty entry and an entry without an extension must both end with no chooser
                // started and no media inserted.
                for (String entry : new String[]{"", "photo_01"}) {
                    Activity gallery = open(galleryClass);
                    photoEntry = new String(entry);
                    longPress(gallery, 0, "Set as wallpaper");
                    if (entry.isEmpty()) {
                        // With the empty entry the Share item is tried as well, and it must not
                        // start anything either.
                        longPress(gallery, 0, "Share");
                    }
                    photoEntry = null;
                    assertNull(shadowOf(gallery).getNextStartedActivity());
                    assertEquals(0, insertedMedia().size());
                }
            }
        } finally {
            // Resetting the entry in finally keeps a failed assertion from leaking it into later
            // tests that run in the same JVM.
            photoEntry = null;
        }
    }

    /**
     * Entry that the photo_files array gives at every position once set, read as resources are.
     */
    static String photoEntry;

    /**
     * With no entry set, the resources are returned unchanged, so the Entry galleries behave like
     * their parent classes.
     */
    static Resources withPhotoEntry(Resources resources) {
        if (photoEntry == null) return resources;
        // The new Resources is built over the same assets, metrics and configuration, so every
        // other lookup works as before and only getStringArray is replaced.
        return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                // The method returns three copies whatever the id, so positions 0 to 2 all read
                // the same entry.
                return new String[]{photoEntry, photoEntry, photoEntry};
            }
        };
    }

    public static class EntryGallery152932 extends Gallery152932 {
        @Override
        public Resources getResources() {
            return withPhotoEntry(super.getResources());
        }
    }

    public static class EntryGallery204738 extends Gallery204738 {
        @Override
        public Resources getResources() {
            return withPhotoEntry(super.getResources());
        }
    }

    static Activity open(Class<?> gallery) {
        // setup() takes the activity through create, start and resume, so the recycler is laid out
        // and its children exist before a long press.
        return Robolectric.buildActivity(gallery.asSubclass(Activity.class)).setup().get();
    }

    /**
     * Long-presses the thumbnail at the position and picks the item of the menu that shows.
     */
    static void longPress(Activity gallery, int position, String item) {
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).performLongClick();
        // The latest dialog is taken to be the platform AlertDialog that the long press just
        // opened.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        // Every item whose text matches is clicked. If the text matches nothing, nothing is
        // clicked and the test goes on silently.
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        // Idling lets the work posted by the chosen item run before the caller makes its
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] bytes(String asset) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            return in.readAllBytes();
        }
    }

    /**
     * The list holds the ContentValues of every insert recorded on the application's resolver, in
     * the order they were made.
     */
    private List<ContentValues> insertedMedia() {
        List<ContentValues> values = new java.util.ArrayList<>();
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement insert
                : shadowOf(app.getContentResolver()).getInsertStatements()) {
            values.add(insert.getContentValues());
        }
        return values;
    }
}
