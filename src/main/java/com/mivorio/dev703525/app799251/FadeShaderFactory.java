/*
 * Shader factory that produces a clamped vertical linear gradient running from the drawable's top
 * edge to its bottom edge with the given colors.
 */
package com.mivorio.dev703525.app799251;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class FadeShaderFactory extends ShapeDrawable.ShaderFactory {
    final float startY = 0.0f;
    final float startX = 0.0f;
    final float endY = 1.0f;
    final float endX = 0.0f;
    final int[] colors;

    FadeShaderFactory(int[] colors) {
        this.colors = colors;
    }

    @Override
    public final Shader resize(int width, int height) {
        // Both x values are 0 and y scales with height. Null positions spread the colors evenly.
        return new LinearGradient(startX * width, startY * height, endX * width, endY * height, colors, null, Shader.TileMode.CLAMP);
    }
}
