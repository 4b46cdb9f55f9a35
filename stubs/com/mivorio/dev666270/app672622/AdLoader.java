package com.mivorio.dev666270.app672622;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's loader, which this build does not include: no ad is loaded and the
 * ad slot stays empty.
 */
final class AdLoader {

    private AdLoader() {
    }

    static void init() {
    }

    static void loadAd(Activity activity, LinearLayout layout, AdConfig.AdPlacement placement) {
    }

    static void refresh() {
    }
}
