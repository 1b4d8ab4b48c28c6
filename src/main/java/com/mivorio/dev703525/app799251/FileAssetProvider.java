/*
 * Gives read-only access to the app's bundled assets through a content provider. Each URI path,
 * minus its leading slash, is opened as an asset through the AssetManager captured in onCreate.
 * openAssetFile and openTypedAssetFile return that asset's descriptor or throw
 * FileNotFoundException; query opens it only to read its length and returns one metadata row.
 * Every asset is reported as image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev703525.app799251;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A provider which can provide read-only access to files in the application's Assets directory.
 */
public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and shared by every open and query call.
     */
    private AssetManager assetManager;

    private static String getOpenFailureMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * The URI's path without its leading slash, or null when the URI has no path.
     */
    private static String getAssetPath(Uri uri) {
        // For example, a path of /photos/a.jpg yields photos/a.jpg.
        return TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        final String filePath = getAssetPath(uri);
        if (filePath != null){
            try {
                // openFd fails with an IOException for assets stored compressed in the package,
                // which falls through to the FileNotFoundException below.
                return assetManager.openFd(filePath);
            }
            catch (IOException e) {
            }
        }

        // Reached when the URI has no path or the asset cannot be opened.
        throw new FileNotFoundException(getOpenFailureMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        final String filePath = getAssetPath(uri);
        if (filePath != null){
            try {
                return assetManager.openFd(filePath);
            }
            catch (IOException e) {
            }
        }

        throw new FileNotFoundException(getOpenFailureMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays 0 when there is no path or openFd fails, and a zero length also drops the SIZE
        // column.
        long size = 0;
        String filePath = getAssetPath(uri);
        if (filePath != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(filePath);
                if (fd != null) {
                    size = fd.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed right
                        // away.
                        fd.close();
                    }
                    catch (IOException e) {
                    }
                }
            }
            catch (IOException e) {
            }
        }

        // Values are added by position, so the row below must follow this column order: three
        // columns without SIZE, four with it.
        String columns[] = size == 0
                ? new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA }
                : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };

        MatrixCursor result = new MatrixCursor(columns);
        MatrixCursor.RowBuilder b = result.newRow();

        b.add(uri.getLastPathSegment());
        if (size != 0) b.add(size);
        b.add("image/jpeg");
        // DATA carries the last path segment, the same value as DISPLAY_NAME.
        b.add(uri.getLastPathSegment());

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
