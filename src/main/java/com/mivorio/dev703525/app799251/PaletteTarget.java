/*
 * Glide target that loads at a fixed size given to its constructor and hands the decoded result,
 * cast to a Palette, to an optional listener. Start and failure callbacks fall through to the base
 * class's empty handlers.
 */
package com.mivorio.dev703525.app799251;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends RequestTarget {

    private PaletteListener listener;
    private int width;
    private int height;

    public PaletteTarget(PaletteListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        // Glide's dimension check rejects zero or negative sizes other than SIZE_ORIGINAL. A bad
        // size from the constructor therefore surfaces as an exception when Glide first asks for
        // the size.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor" + " or call override()");
        } else {
            callback.onSizeReady(width, height);
        }
    }

    @Override
    public final void onLoadFailed(Exception ex, Drawable errorDrawable) {
        super.onLoadFailed(ex, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object object, GlideAnimation transition) {
        // The resource must be a Palette, so the request has to produce one. Any other type throws
        // ClassCastException here.
        final Palette palette = (Palette) object;
        if (this.listener != null) {
            this.listener.onPaletteReady(palette);
        }
    }
}
