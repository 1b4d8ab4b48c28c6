package com.mivorio.dev703525.app799251;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: no banner is loaded and the ad
 * layout stays empty.
 */
public final class AdBannerHelper {

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
