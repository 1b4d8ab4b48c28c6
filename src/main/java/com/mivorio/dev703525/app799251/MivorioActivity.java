/*
 * Base class for the app's screens. onCreate runs in a fixed order: the subclass's setContentView,
 * then the R.id.toolbar view as action bar when enabled, then a delayed call to onDelayedAdLoad
 * that onDestroy cancels. The Up item goes back for detail screens and for screens without a
 * usable parent. Otherwise it opens the first class named by getParentClassNamesArray, as found by
 * ThemeChecker.findParent.
 */
package com.mivorio.dev703525.app799251;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view, makes R.id.toolbar the action bar and leads
 * Up to the parent screen, or back for a detail screen.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    private static final long AD_LOAD_DELAY_MS = 1000;

    /**
     * One instance per activity, so removeCallbacks in onDestroy matches exactly the runnable that
     * onCreate posted.
     */
    private final Runnable delayedAdLoad = new Runnable() {
        @Override
        public void run() {
            onDelayedAdLoad();
        }
    };

    /**
     * Must set a layout; when isToolbarEnabled is true, that layout is searched for R.id.toolbar
     * right afterwards.
     */
    protected abstract void setContentView();

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Full class names of the parent screen; the first is the one Up opens.
     */
    public String[] getParentClassNamesArray() {
        // With this empty default, findParent returns null and Up acts as Back.
        return new String[0];
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Called a moment after the screen is shown, for content that may wait, such as ads.
     */
    public void onDelayedAdLoad() {
    }

    public void setToolbarTitle(int resId) {
        // Sets the activity title, which becomes the toolbar title once the toolbar is the support
        // action bar.
        setTitle(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // Runs after setContentView, since findViewById only finds the toolbar once the layout
            // is set.
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        // Posted on the decor view, so it runs on the main thread about 1000 ms later; with the
        // empty default of onDelayedAdLoad it does nothing.
        getWindow().getDecorView().postDelayed(delayedAdLoad, AD_LOAD_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // Without this, a screen closed before the delay ends would still get onDelayedAdLoad
        // after it was destroyed.
        getWindow().getDecorView().removeCallbacks(delayedAdLoad);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled here; other items go to the framework.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        Class<?> parent = ThemeChecker.findParent(this);
        // The photo screens are detail screens and simply go back; HomeTest shows a gallery
        // instead starting the home activity and finishing.
        if (isDetailActivity() || parent == null) {
            onBackPressed();
        } else {
            Intent intent = new Intent(this, parent);
            // CLEAR_TOP closes the screens above an existing parent instance in the task instead
            // of stacking another copy of the parent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing keeps this screen from staying under a newly started parent.
            finish();
        }
        // True tells the framework that the Up item was handled.
        return true;
    }

    /**
     * Tells whether an activity has a parent screen that Up can open.
     */
    public static class ThemeChecker {

        /**
         * True when the first parent class name names a class that exists and is not the
         * activity itself. The style names the caller's look and does not change the answer.
         */
        public boolean isReachable(MivorioActivity activity, String style) {
            // style is not read.
            return findParent(activity) != null;
        }

        /**
         * Only names[0] is tried: a null or empty array, a name Class.forName cannot load, or the
         * activity's own class all give null, which makes Up act as Back.
         */
        static Class<?> findParent(MivorioActivity activity) {
            String[] names = activity.getParentClassNamesArray();
            if (names == null || names.length == 0) {
                return null;
            }
            try {
                Class<?> parent = Class.forName(names[0]);
                return parent == activity.getClass() ? null : parent;
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
