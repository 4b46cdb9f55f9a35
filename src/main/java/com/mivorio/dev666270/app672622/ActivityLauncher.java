package com.mivorio.dev666270.app672622;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens from another screen.
 */
final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Called with an activity, so the new screen joins its task and needs no new-task flag.
     */
    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
