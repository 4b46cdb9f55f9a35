package com.mivorio.dev666270.app672622;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen queries read the context's current resources, so they follow rotation.
 */
final class ScreenUtils {

    private ScreenUtils() {
    }

    static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen's shorter side in pixels: the width the grid's columns are cut from in portrait.
     */
    static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1200 by 600 px screen gives 600 in either orientation.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
