/*
 * Builds a rectangular drawable whose fill fades from fully transparent at the top to the base
 * color's alpha at the bottom. The result is kept in a small static LRU cache under a fixed key,
 * so every caller after the first receives the same Drawable object.
 */
package com.mivorio.dev703525.app799251;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class FadeGradientCache {

    private static final LruCache<Integer, Drawable> gradientCache = new LruCache<Integer, Drawable>(10);

    public static Drawable getFadeGradient() {
        final int cacheKey = -1526726204;
        final int gradientColor = 0xe5000000;
        Drawable drawable = gradientCache.get(cacheKey);
        if (drawable != null) {
            return drawable;
        }

        final int numColors = Math.max(12, 2);

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());

        final int[] colors = new int[numColors];

        int red = Color.red(gradientColor);
        int green = Color.green(gradientColor);
        int blue = Color.blue(gradientColor);
        int alpha = Color.alpha(gradientColor);

        for(int i = 0; i < numColors; i++) {
            // With 12 stops, stop i gets the base alpha scaled by (i/11)^3. For example, i=6 gives
            // about 0.545^3, or 0.16, so the fade stays faint until close to the bottom.
            final float f = i * 1f / (numColors - 1);
            final float p = (float)Math.pow(f, 3);
            float a = alpha * Math.max(0, Math.min(1, p));
            colors[i] = Color.argb((int)a, red, green, blue);
        }

        paint.setShaderFactory(new FadeShaderFactory(colors));

        gradientCache.put(cacheKey, paint);
        return paint;
    }

}
