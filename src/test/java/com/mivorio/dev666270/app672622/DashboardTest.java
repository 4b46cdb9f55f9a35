/*
 * Checks the dashboard base class through a small test subclass: where its own name falls in the
 * activity names, whether its action bar shows, and how the options menu routes the share and
 * gallery items. Unlisted and Hidden reuse Listed's whole setup and change one answer each.
 */
package com.mivorio.dev666270.app672622;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** A dashboard screen that shows its action bar and is among the activity names. */
    public static class Listed extends DashboardActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // An AppCompat theme with an action bar must be set before super.onCreate, or there is
            // no support action bar for the tests to check.
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
            super.onCreate(savedInstanceState);
            // setupActivity runs after super.onCreate and sets the content view through
            // initContentView.
            setupActivity();
        }

        @Override
        protected boolean shouldHideActionBar() {
            return false;
        }

        @Override
        protected boolean shouldShowAd() {
            return true;
        }

        @Override
        protected void initContentView() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        protected boolean removeAds() {
            return false;
        }

        @Override
        protected boolean usesPhotoViewer() {
            return false;
        }

        @Override
        public String[] getActivityClassNames() {
            // Names are relative to the package, so the nested class appears under its binary name
            // with a dollar sign; Listed is at index 1.
            return new String[] {"Gallery104604", "DashboardTest$Listed"};
        }
    }

    /** One that is not among the activity names. */
    public static class Unlisted extends Listed {
    }

    /** One that asks for its action bar to be hidden. */
    public static class Hidden extends Listed {
        @Override
        protected boolean shouldHideActionBar() {
            return true;
        }
    }

    @Test
    public void findsItsIndexInTheActivityNamesOrHidesItsActionBar() {
        Listed listed = Robolectric.setupActivity(Listed.class);
        assertEquals(1, listed.activityIndex);
        assertTrue(listed.getSupportActionBar().isShowing());
        // Unlisted's binary name, DashboardTest$Unlisted, is not in the array it inherits, so its
        // index is -1.
        assertEquals(-1, Robolectric.setupActivity(Unlisted.class).activityIndex);

        Hidden hidden = Robolectric.setupActivity(Hidden.class);
        assertFalse(hidden.getSupportActionBar().isShowing());
        // Hidden is not listed either, so its index is also -1.
        assertEquals(-1, hidden.activityIndex);
    }

    @Test
    public void shareItemSharesTheAppAndMenuItemsGoToMenuActions() {
        Listed listed = Robolectric.setupActivity(Listed.class);
        assertTrue(listed.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        // Robolectric records each started intent; this pops the share chooser, whose EXTRA_INTENT
        // is the wrapped ACTION_SEND.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text must hold the app's name and a store id built from the package name; the text
        // itself is the failure message.
        assertTrue(text, text.contains("Rome Wallpaper") && text.contains("id=com.mivorio.dev666270.app672622"));

        // Items the dashboard does not handle itself reach MenuActions, which starts the gallery.
        assertTrue(listed.onOptionsItemSelected(new RoboMenuItem(R.id.gallery)));
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Gallery104604.class.getName(), gallery.getComponent().getClassName());
        // captions is neither a dashboard item nor one MenuActions handles, so the call returns
        // false.
        assertFalse(listed.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
    }
}
