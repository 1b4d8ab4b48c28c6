/*
 * Follows a shared photo from a gallery to a receiving app. A long-press "Share" must start a
 * chooser around an ACTION_SEND intent whose stream URI points into FileAssetProvider, carries a
 * read grant and yields the asset's exact bytes. Further tests query that provider for a present
 * and an absent asset, and read a saved wallpaper file back through the FileProvider authority.
 */
package com.mivorio.dev703525.app799251;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Prefix of every asset URI: the provider authority followed by the asset path, as in ASSETS +
     * "Gallery152932/gallery_0/photo_01.jpg".
     */
    private static final String ASSETS = "content://com.mivorio.dev703525.app799251.provider.FileAssetProvider/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void shareSendsThePhotoThroughTheAssetProviderToTheReceivingApp() throws Exception {
        String[] assets = {"Gallery152932/gallery_0/photo_01.jpg", "Gallery204738/gallery_1/photo_01.jpg"};
        Class<?>[] galleries = {Gallery152932.class, Gallery204738.class};
        for (int g = 0; g < galleries.length; g++) {
            Activity gallery = WallpaperTest.open(galleries[g]);
            WallpaperTest.longPress(gallery, 0, "Share");
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            // The chooser carries the actual send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(ASSETS + assets[g], stream.toString());
            // The flag lets the receiver read this URI; the provider must also allow grants, which
            // is checked next.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertTrue(app.getPackageManager().resolveContentProvider(stream.getAuthority(), 0).grantUriPermissions);
            try (InputStream in = resolver.openInputStream(stream)) {
                // Byte equality shows that the provider streams the asset unchanged, with no
                // re-encoding.
                assertArrayEquals(WallpaperTest.bytes(assets[g]), in.readAllBytes());
            }
        }
    }

    @Test
    public void assetProviderDescribesAnAssetAndLeavesSizeOutWhenItCannotBeOpened() throws Exception {
        Uri photo = Uri.parse(ASSETS + "Gallery152932/gallery_0/photo_03.jpg");
        assertEquals("image/jpeg", resolver.getType(photo));
        // With a null projection the provider returns its full row: display name, size, MIME type
        // and _data, where _data holds only the file name.
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_03.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(WallpaperTest.bytes("Gallery152932/gallery_0/photo_03.jpg").length,
                    cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
            assertEquals("photo_03.jpg", cursor.getString(cursor.getColumnIndex("_data")));
        }
        Uri missing = Uri.parse(ASSETS + "Gallery152932/gallery_0/missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // For an asset that cannot be opened, the SIZE column is left out and the other three
            // remain.
            assertArrayEquals(new String[]{OpenableColumns.DISPLAY_NAME, "mime_type", "_data"}, cursor.getColumnNames());
        }
        try {
            // Opening the absent asset must throw FileNotFoundException; reaching fail means it
            // did not.
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message ends with the full URI.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    @Test
    public void savedWallpaperOpensThroughFileProviderWrapper() throws Exception {
        // On a device the public Pictures folder lies inside external storage; Robolectric keeps
        // them apart unless told.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Couple Wallpaper");
        folder.mkdirs();
        File saved = new File(folder, "wallpaper.jpg");
        // Writes a real JPEG from the assets, so the saved file has known content.
        Files.write(saved.toPath(), WallpaperTest.bytes("Gallery204738/gallery_1/photo_03.jpg"));

        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(app, "com.mivorio.dev703525.app799251.fileprovider", saved);
        try (InputStream in = resolver.openInputStream(uri)) {
            // Reading through the content URI must give back exactly the file's bytes.
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }
}
