/*
 * Applies a loaded bitmap to an ImageView only while the view still carries the expected string
 * tag. The view is held through a soft reference, so a pending load does not keep it strongly
 * reachable.
 */
package com.mivorio.dev703525.app799251;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class PhotoDrawableCallback implements DrawableLoader.Callback {
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public PhotoDrawableCallback(ImageView view, String expectedTag) {
        this.viewRef = new SoftReference<ImageView>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onDrawableLoaded(BitmapDrawable drawable) {
        ImageView view = this.viewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            // A missing, non-string or different tag (compared ignoring case) means the drawable
            // is dropped.
            if (tag != null && (tag instanceof String)) {
                String path = (String)tag;
                if (path != null ? path.equalsIgnoreCase(expectedTag) : true) {
                    view.setImageDrawable(drawable);
                    // Clearing the tag means any later delivery to this view is ignored until a
                    // new tag is set.
                    view.setTag(null);
                }
            }
        }
    }
}
