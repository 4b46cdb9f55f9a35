/*
 * Boots the app under Robolectric as the platform would: it checks the application class and its
 * static resources, resolves the launcher activity from the package manager, runs it through setup
 * and checks the photo grid and the hidden ad slot. It then prints a one-line summary of the
 * screen.
 */
package com.mivorio.dev666270.app672622;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, application first, then the manifest's launcher activity, and
 * prints what its screen shows; the README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsApplicationThenLauncherScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        assertNotNull(MivorioApplication.getAppResources());

        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The package manager answers from the manifest's launcher entry, so the test follows
        // whichever activity the manifest marks instead of a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup drives create, start, post-create and resume; idling the main looper afterwards
        // runs work the screen posted, such as layout.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity instanceof Gallery104604);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int thumbnails = grid.getAdapter().getItemCount();
        // The adapter holds one item for each entry of the photo index array.
        assertEquals(activity.getResources().getStringArray(R.array.Gallery104604_photo_index_files).length, thumbnails);
        // The ad provider setting is "none", so the ad slot is left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());

        // The cell count can be smaller than the thumbnail count when the grid lays out only the
        // cells that fit.
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle()
                + "\", " + thumbnails + " thumbnails in " + grid.getChildCount() + " cells on screen");
    }
}
