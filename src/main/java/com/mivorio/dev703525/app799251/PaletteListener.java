/*
 * A one-method interface, so a lambda or a method reference such as a list's add can implement it.
 */
package com.mivorio.dev703525.app799251;

import android.support.v7.graphics.Palette;

/**
 * Receives the Palette that PaletteTarget decodes.
 */
public interface PaletteListener {
    void onPaletteReady(Palette palette);
}
