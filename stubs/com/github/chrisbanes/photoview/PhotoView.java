package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library, which no registry serves under this package: a plain
 * ImageView that shows the photo, without zoom.
 */
public class PhotoView extends ImageView {

    /**
     * Only this inflation constructor exists here, whereas the library's PhotoView also has a
     * constructor taking just a Context and one that adds a style attribute.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
