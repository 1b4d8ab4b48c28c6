/*
 * Abstract contract for an extension: a subclass reports whether it is enabled and visible,
 * returns a style value and adds its own views to a parent layout. The class holds no state and
 * fixes no order of calls.
 */
package com.mivorio.dev703525.app799251;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An optional extension that can attach itself to an activity's layout.
 */
public abstract class ExtensionBase {

    protected abstract boolean isEnabled();

    protected abstract boolean isVisibleFor(Activity activity, View drawerView);

    /**
     * Returns true when the extension was attached under layoutParent.
     */
    public abstract boolean attach(Activity activity, ViewGroup layoutParent, int layoutFirstDescendantId);

    protected abstract int getStyle();
}
