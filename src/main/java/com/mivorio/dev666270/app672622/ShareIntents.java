package com.mivorio.dev666270.app672622;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the intents for sharing the app.
 */
final class ShareIntents {

    private ShareIntents() {
    }

    /**
     * A chooser for ACTION_SEND with a text naming the app and its store page, built from the app's
     * name and package.
     */
    static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        // share_app_text takes the app name and then the package name, in that order.
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, appName, activity.getPackageName()));
        return Intent.createChooser(send, activity.getString(R.string.share_using));
    }

    /**
     * Wallpaper actions are offered on every platform the app runs on.
     */
    static boolean isWallpaperDisabled() {
        return false;
    }
}
