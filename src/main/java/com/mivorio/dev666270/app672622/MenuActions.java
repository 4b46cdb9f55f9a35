package com.mivorio.dev666270.app672622;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;

/**
 * The options menu items that the app's screens share.
 */
final class MenuActions {

    private MenuActions() {
    }

    /**
     * Handles the dashboard menu's items; false for any other item.
     */
    static boolean handleItem(Activity activity, MenuItem item) {
        // True marks the click consumed.
        if (item.getItemId() == R.id.gallery) {
            ActivityLauncher.start(activity, new Intent(activity, Gallery104604.class));
            return true;
        }
        return false;
    }

    /**
     * The activity's theme from the manifest, the application's when the activity names none; -1
     * when the activity is not in the manifest.
     */
    static int getThemeId(Activity activity) {
        try {
            // Flags 0: only the theme is read, so no extra metadata is requested.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks an activity missing from the manifest.
            return -1;
        }
    }
}
