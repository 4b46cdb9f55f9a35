package com.mivorio.dev666270.app672622;

import android.app.Activity;
import android.content.Intent;

/**
 * The wallpaper action's fallback, the system wallpaper picker. ACTION_ATTACH_DATA exists on every
 * platform; the picker is not offered, since a platform where no activity takes ATTACH_DATA has no
 * picker either, so the screens then set the wallpaper straight from the asset.
 */
final class FallbackHelper {

    private FallbackHelper() {
    }

    static boolean hasAttachDataSupport() {
        return true;
    }

    static boolean isFallbackAvailable() {
        return false;
    }

    static void openFallback(Activity activity) {
        // The chooser lets the user pick which app sets the wallpaper; its title comes from
        // set_as_chooser_title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
