/*
 * Shows one full-size photo of a gallery. After the base class has set the layout and toolbar,
 * onCreate turns the "index_position" extra into an asset path through getPhotoAssetPath. It then
 * fills the PhotoView either at once from DrawableLoader's cache or later through
 * PhotoDrawableCallback. Subclasses change the gallery by overriding only the path and title
 * methods.
 */
package com.mivorio.dev703525.app799251;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One full photo of Gallery152932, at the grid position given as "index_position".
 */
public class Gallery152932_Content extends MivorioActivity {

    protected String getPhotoAssetPath(int position) {
        // position indexes the file-name array directly, so a value outside its bounds throws
        // ArrayIndexOutOfBoundsException; an intent without the extra gets 0, the first photo.
        return "Gallery152932/gallery_0/" + getResources().getStringArray(R.array.Gallery152932_photo_files)[position];
    }

    protected int getTitleResource() {
        return R.string.Gallery152932_activity_title;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    /**
     * Being a detail screen makes Up behave as Back in MivorioActivity, returning to the screen
     * that opened this one.
     */
    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getTitleResource());
        String path = getPhotoAssetPath(getIntent().getIntExtra("index_position", 0));
        PhotoView photoView = findViewById(R.id.photo);
        // As in the grid, the tag holds the path while loading and a cached drawable is shown at once.
        photoView.setTag(path);
        // As GalleryTest shows, the callback fills the view only while the view's tag still equals
        // the path, ignoring case.
        BitmapDrawable drawable = DrawableLoader.getInstance(this).loadBitmap(path, new PhotoDrawableCallback(photoView, path));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            // Clearing the tag marks the view as no longer waiting; no callback was queued,
            // because the load returned the cached drawable.
            photoView.setTag(null);
        }
    }
}
