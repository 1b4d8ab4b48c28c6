/*
 * Shows the photo assets as a grid of thumbnails. A tap opens a detail screen for that position,
 * and a long press opens a context menu to set the photo as wallpaper or share it. To set a
 * wallpaper, the asset is copied into a public pictures folder and looked up in the media store.
 * The resulting content URI is offered through a "set as" chooser, and if no chooser app exists
 * the asset is streamed straight to WallpaperManager. The wallpaperSetPending flag is shared with
 * an inner receiver that shows a success toast on WALLPAPER_CHANGED. The selectedPosition field
 * carries the chosen photo across the storage permission request.
 */
package com.mivorio.dev703525.app799251;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements IntCallback so that the adapter's holders can report a tapped position back through
 * onValue.
 */
public class Gallery152932 extends MivorioActivity implements IntCallback {
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    GalleryAdapter adapter;
    /**
     * Set to 2 before a permission request, so the rationale dialog's listener asks with the same
     * code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;
    /**
     * These static flags are read when the class loads and are also read by ThumbnailHolder. They
     * decide whether a context menu is attached and which entries it shows.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static MivorioActivity.ThemeChecker navigationHelper = new MivorioActivity.ThemeChecker();
    /**
     * Holds the long-pressed position while a permission request is in flight, so
     * onRequestPermissionsResult can finish the wallpaper action for the same photo.
     */
    private int selectedPosition;
    /**
     * -1 means the theme has not been resolved yet. onCreate fills it in once.
     */
    int themeId = -1;
    private int lastIndex = -1;
    /**
     * Set to true just before the wallpaper is changed, and cleared by WallpaperReceiver after it
     * shows the success toast, or on failure.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * columnWidth and columnCount are computed from the display in onCreate. columnWidth is then
     * passed to the adapter as the square thumbnail size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout with spacing. 0 or any other value gives a single-column list.
     */
    private int layoutMode = 1;

    /**
     * Copies the photo asset at the given position into the public pictures folder
     * and returns the file URI of the copy.
     */
    private Uri copyAssetToPictures(int position, boolean asWallpaper) {
        String assetPath = this.getPhotoAssetPath(position);
        File file = null;
        if (assetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri != null) {
            String fileName = assetUri.getLastPathSegment();
            // The extension keeps its dot. For example, "gallery_0/pic.png" gives ".png". A name
            // without a dot has none.
            String extension = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
            // For a wallpaper the base name becomes "wallpaper" and the asset's extension is kept,
            // so "pic.png" gives "wallpaper.png". A name without a dot gets ".jpg".
            if (asWallpaper) {
                if (fileName != null && fileName.contains(".")) {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                } else {
                    fileName = "wallpaper";
                    extension = ".jpg";
                }
            } else if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                extension = ".jpg";
            }
            File directory;
            // getExternalStoragePublicDirectory exists from API level 8. Older devices build the
            // same Pictures path by hand under external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Couple Wallpaper");
            } else {
                directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                        + File.separator + "Couple Wallpaper");
            }
            // Creates the whole folder chain so that the FileOutputStream in copyAsset can open a
            // file inside it.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            String targetPath = directory.getAbsolutePath();
            if (targetPath != null) {
                targetPath = Gallery152932.uniqueFileUri(targetPath, fileName, extension);
            }
            Uri targetUri;
            if (targetPath != null) {
                targetUri = Uri.parse(targetPath);
                if (targetUri != null) {
                    file = new File(targetUri.getPath());
                }
            } else {
                targetUri = null;
            }
            if (file != null) {
                try {
                    // A failed copy is logged, removed and reported. The URI computed above is
                    // still returned, and no file stands behind it.
                    Gallery152932.copyAsset(this.getResources().getAssets().openFd(assetPath), file);
                    // Asks the media scanner to index the new file, so the media store can later
                    // resolve it to a content URI by its path.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri);
                    this.sendBroadcast(intent);
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                    file.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return targetUri;
        }
        return null;
    }

    /**
     * Looks up the media store entry of the file, or inserts one if the file exists.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        // Matches the media store row on the "_data" column, which holds the absolute file path.
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        // Only the first matching row is used. Its numeric id is appended to the external images
        // URI to build the content URI.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        // With no row yet, a row holding just the path is inserted, and the insert URI is
        // returned. A missing file gives null, which makes the chooser step stop.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Returns a file URI in the directory for a name that does not exist yet,
     * appending a counter to the base name if needed.
     */
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        // The counter goes between the base name and the extension. If "wallpaper.png" exists, it
        // tries "wallpaper1.png", then "wallpaper2.png", and so on until a name is free.
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int counter = 0;
        while (file.exists()) {
            fileName = baseName + ++counter + extension;
            file = new File(directory, fileName);
        }
        // Returns a string URI, not a File. Callers parse it and read back the path.
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Streams the asset into the file in 8192-byte chunks until read returns -1. IOExceptions are
     * printed and rethrown so that the caller can delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) break;
                outputStream.write(buffer, 0, read);
            }
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            throw iOException;
        }
        finally {
            // Closing the buffered output stream also flushes its last bytes, so a failure here is
            // rethrown and counts as a failed copy.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
                throw iOException;
            }
        }
    }

    /**
     * The position indexes the Gallery152932_photo_files array. Positions come from the adapter,
     * which lists Gallery152932_photo_index_files, so both arrays are read with the same indices.
     * An empty entry yields "", which callers treat as no photo.
     */
    private String getPhotoAssetPath(int position) {
        String path;
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery152932_photo_files);
        if (!"".equals(photoFiles[position])) {
            path = "Gallery152932/gallery_0/" + photoFiles[position];
        } else {
            path = "";
        }
        return path;
    }

    /**
     * Below Gingerbread, and without chooser support, the asset is streamed directly into
     * WallpaperManager. Every other case goes through the copy-and-chooser path.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserSupported()) {
            String path = this.getPhotoAssetPath(position);
            if (path != "") {
                try {
                    // The flag is raised before setStream, so the WALLPAPER_CHANGED broadcast that
                    // follows produces the success toast.
                    this.wallpaperSetPending = true;
                    InputStream inputStream = this.getResources().getAssets().open(path);
                    WallpaperManager.getInstance(this).setStream(inputStream);
                    inputStream.close();
                    this.getActivityTitleForAnalytics();
                    return;
                }
                catch (IOException iOException) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            return;
        }
        this.openWithImageChooser(position);
    }

    /**
     * Copies the photo to the pictures folder and offers it through a "set as" chooser,
     * falling back to setting the wallpaper directly.
     */
    private void openWithImageChooser(int position) {
        // Steps run in order: copy the asset, resolve its media store content URI, then start an
        // ATTACH_DATA chooser. A null content URI ends the method with no feedback.
        if (!wallpaperEnabled) return;
        String path = this.getPhotoAssetPath(position);
        if (path == "") return;
        Uri fileUri = this.copyAssetToPictures(position, wallpaperEnabled);
        // The file URI from the copy is reduced to its path, so the media store lookup can match
        // it against "_data".
        Uri contentUri = Gallery152932.findOrInsertMediaUri(this, new File(fileUri.getPath()));
        if (contentUri == null) return;
        // ATTACH_DATA with an image type lets the user pick an app that uses the image, for
        // example a wallpaper setter.
        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // Read and write grants for the media store URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
        // NEW_TASK is added to the chooser intent, so the chooser starts as a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getActivityTitleForAnalytics();
        try {
            this.startActivity(chooser);
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            // When no app handles the chooser, WallpaperSupport's own fallback is preferred. Only
            // without it is the asset streamed straight to WallpaperManager.
            if (WallpaperSupport.hasFallback()) {
                WallpaperSupport.showFallback(this);
                return;
            }
            try {
                if (path != "") {
                    try {
                        this.wallpaperSetPending = true;
                        InputStream inputStream = this.getResources().getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                        this.getActivityTitleForAnalytics();
                    }
                    catch (IOException iOException) {
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            catch (NullPointerException nullPointerException) {
            }
        }
    }

    @Override
    public final void onValue(int position) {
        try {
            Class<?> clazz = Class.forName("com.mivorio.dev703525.app799251.Gallery152932_Content");
            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses an existing detail screen instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
            return;
        }
        catch (ClassNotFoundException classNotFoundException) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery152932_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The item id is the adapter position that ThumbnailHolder.onCreateContextMenu used when
        // it built the menu.
        int position = menuItem.getItemId();
        // Item ids are adapter positions. NO_POSITION means the holder was not bound, so there is
        // no photo to act on.
        if (position == RecyclerView.NO_POSITION) return super.onContextItemSelected(menuItem);
        // Group ids match the ones added in ThumbnailHolder: 1 is wallpaper and 3 is share. Group
        // 2 is consumed with no action, and any other group goes to the superclass.
        switch (menuItem.getGroupId()) {
            case 1: {
                if (!wallpaperEnabled) break;
                // Request code 2 is the case onRequestPermissionsResult handles. Setting the field
                // here lets the rationale dialog reuse it.
                this.permissionRequestCode = 2;
                this.selectedPosition = position;
                // The photo is copied to public storage, so writing needs this permission first.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        String message = this.getString(R.string.file_save_permission_request);
                        // Requests the permission once the rationale is accepted
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // The same listener serves both buttons, and only the positive one
                                // asks for the permission.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery152932.this,
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            Gallery152932.this.permissionRequestCode);
                                }
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        break;
                    }
                    // With no rationale needed, the permission is requested at once with the same
                    // code 2.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                    break;
                }
                // The permission is already granted, so the wallpaper is set right away for the
                // stored position.
                this.setAsWallpaper(this.selectedPosition);
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                if (!shareEnabled) break;
                Intent chooser = null;
                if (shareEnabled) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/jpeg");
                    // Sharing needs no copy. The asset path is appended to the FileAssetProvider
                    // content URI, and the receiving app reads the bytes through that provider.
                    String assetPath = this.getPhotoAssetPath(position);
                    if (assetPath != "") {
                        intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev703525.app799251.provider.FileAssetProvider/" + assetPath));
                        chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
                    }
                }
                // An empty asset path leaves chooser null, and nothing is started.
                if (chooser == null) break;
                this.startActivity(chooser);
                break;
            }
            default: {
                return super.onContextItemSelected(menuItem);
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolveThemeId(this);
        }
        this.setToolbarTitle(R.string.Gallery152932_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();
            // A column is a third of the shorter screen side. Take 1000x1800: min(333, 600) = 333.
            // Then 1000/333 = 3 columns, but 3 is less than 3.003, so the count becomes 4. The
            // width is then recomputed as 1000/4 = 250, so the columns fill the width exactly.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.columnWidth;
            if ((double)this.columnCount < (double)display.getWidth() / (double)this.columnWidth) {
                this.columnCount++;
            }
            this.columnWidth = display.getWidth() / this.columnCount;
            // setHasFixedSize tells RecyclerView that adapter changes don't alter its own size,
            // which saves layout passes.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                }
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter gets the final column width as its thumbnail size, and this activity as
            // its tap callback.
            this.adapter = new GalleryAdapter(this, this.columnWidth, this);
            if (this.layoutMode == 1) {
                // Spacing between cells is only added in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        LinearLayout linearLayout = this.findViewById(R.id.contentAdLayout);
        // Loads a banner into contentAdLayout. onDelayedAdLoad repeats the same call later.
        AdBannerHelper.loadAd(this, linearLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout linearLayout = this.findViewById(R.id.contentAdLayout);
        AdBannerHelper.loadAd(this, linearLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled here. Every other code goes to the superclass.
        switch (requestCode) {
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
            case 2: {
                // An empty grantResults array, as when the request is interrupted, counts as not
                // granted, and nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.selectedPosition);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout supplies R.id.recycler and R.id.contentAdLayout. onCreate skips the whole
        // grid setup when the recycler is missing.
        this.setContentView(R.layout.photo_index_main);
    }

    final class WallpaperReceiver
    extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change this activity started shows the toast. Wallpaper changes from
            // elsewhere are ignored because the flag is false.
            if (Gallery152932.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery152932.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * Binds one square thumbnail per entry of the photo index array, loading each image through
     * the shared DrawableLoader.
     */
    public static final class GalleryAdapter
    extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;
        private IntCallback clickListener;
        int photoFilesArrayRes = R.array.Gallery152932_photo_index_files;
        private DrawableLoader imageLoader = null;

        public GalleryAdapter(Context context, int thumbnailSize, IntCallback clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = DrawableLoader.getInstance(context);
            this.resources = context.getResources();
            // The file list is read once in the constructor, and its length is the item count.
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder holder = (ThumbnailHolder)viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // Builds the same asset prefix that getPhotoAssetPath uses, but from the
                // index-file array.
                String assetPath = "Gallery152932/gallery_0/" + this.photoFiles[position];
                PhotoDrawableCallback imageLoadCallback = new PhotoDrawableCallback(holder.thumbnail, assetPath);
                // The tag is set to the asset path before loading. If the loader returns a
                // drawable right away, the image is shown and the tag is cleared. A null return
                // leaves the tag and the current image as they are.
                holder.thumbnail.setTag(assetPath);
                BitmapDrawable bitmapDrawable = this.imageLoader.loadBitmap(assetPath, imageLoadCallback);
                if (bitmapDrawable != null) {
                    holder.thumbnail.setImageDrawable(bitmapDrawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each row inflates index_grid_entry without attaching it, so RecyclerView can add it
            // itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(view, this.thumbnailSize, this.clickListener);
        }

        public static final class ThumbnailHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener,
        View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private IntCallback clickListener;

            public ThumbnailHolder(View view, int thumbnailSize, IntCallback clickListener)
            {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                // A context menu listener is attached only when at least one of the wallpaper or
                // share actions is enabled.
                if (Gallery152932.wallpaperEnabled || Gallery152932.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the thumbnail into a square whose side is the column width computed
                    // in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view)
            {
                if (this.clickListener != null)
                {
                    // getAdapterPosition can be NO_POSITION, that is -1, and the value is passed
                    // to onValue unchanged.
                    int position = this.getAdapterPosition();
                    this.clickListener.onValue(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
            {
                // Each entry uses the position as its item id and the action as its group id, and
                // onContextItemSelected reads both back.
                int position = this.getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery152932.wallpaperEnabled) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery152932.shareEnabled)
                {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
