/*
 * Animation listener that hides a view with GONE when the animation ends. It holds the view
 * weakly, so a discarded view can still be collected.
 */
package com.mivorio.dev703525.app799251;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityOnEndListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int targetVisibility;

    public VisibilityOnEndListener(View view) {
        this.viewRef = new WeakReference<View>(view);
        this.targetVisibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        final View view = this.viewRef.get();
        // If the view has already been collected, there is nothing to hide.
        if (view != null) {
            view.setVisibility(this.targetVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
