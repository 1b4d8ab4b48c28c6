/*
 * Stub extension that always reports itself disabled and never visible, and returns a style of 0.
 */
package com.mivorio.dev703525.app799251;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledFeatureOne extends ExtensionBase {

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean isVisibleFor(Activity activity, View drawerView) {
        return false;
    }

    @Override
    public final boolean attach(Activity activity, ViewGroup layoutParent, int layoutFirstDescendantId) {
        return false;
    }

    @Override
    protected final int getStyle() {
        return 0;
    }

}
