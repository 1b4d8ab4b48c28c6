/*
 * Reuses the whole photo screen of Gallery152932_Content and changes only the asset folder, the
 * file-name array and the toolbar title, which onCreate reaches through the two overrides.
 */
package com.mivorio.dev703525.app799251;

/**
 * One full photo of Gallery204738, at the grid position given as "index_position".
 */
public class Gallery204738_Content extends Gallery152932_Content {

    @Override
    protected String getPhotoAssetPath(int position) {
        return "Gallery204738/gallery_1/" + getResources().getStringArray(R.array.Gallery204738_photo_files)[position];
    }

    @Override
    protected int getTitleResource() {
        return R.string.Gallery204738_activity_title;
    }
}
