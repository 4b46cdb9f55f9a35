/*
 * Robolectric tests open the photo viewer at position 1 and check paging, the captions toggle
 * across recreation, sharing, and copying a photo for use as wallpaper. setUp makes AsyncTask work
 * run inline and registers LegacyMediaStore for the media store authority before it builds the
 * activity. It then idles the main looper so that posted work finishes before each test starts.
 * The helpers find a live pager page by matching its title text for a position rather than by
 * child index.
 */
package com.mivorio.dev666270.app672622;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private Application app;
    private ActivityController<Gallery104604_Content> controller;

    @Before
    public void setUp() {
        // Background tasks run synchronously on the calling thread, so their results are in place
        // when each menu call returns; tearDown resets this executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registration has to come before the activity is built so that media store calls made
        // during setup reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
        app = RuntimeEnvironment.getApplication();
        // The tests expect the viewer to open on the photo at index 1 of the title and caption
        // arrays.
        Intent intent = new Intent(app, Gallery104604_Content.class).putExtra("index_position", 1);
        controller = Robolectric.buildActivity(Gallery104604_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private PhotoViewPager pager() {
        return (PhotoViewPager) controller.get().findViewById(R.id.pager);
    }

    /** The page view shown for a position, found through its title. */
    private View page(int position) {
        // The title from the array is matched against each child's title view; if no child
        // matches, for example because the pager holds no live page for that position, the
        // AssertionError below fails the test.
        String title = app.getResources().getStringArray(R.array.Gallery104604_photo_titles)[position];
        for (int i = 0; i < pager().getChildCount(); i++) {
            View child = pager().getChildAt(i);
            if (title.contentEquals(((TextView) child.findViewById(R.id.title)).getText())) {
                return child;
            }
        }
        throw new AssertionError("no live page for " + title);
    }

    private int captionVisibility(int position) {
        return page(position).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensOnTheGivenPhotoAndPagingShowsTheNextOnesTitleAndCaption() {
        assertEquals(1, pager().getCurrentItem());
        TextView caption = (TextView) page(1).findViewById(R.id.caption);
        assertEquals(app.getResources().getStringArray(R.array.Gallery104604_photo_captions)[1], caption.getText().toString());
        // The image must accept long clicks, which the context-menu tests rely on.
        assertTrue(page(1).findViewById(R.id.image).isLongClickable());

        // Paging without smooth scrolling, followed by an idle, lets the pager lay out the new
        // page before it is inspected.
        pager().setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        caption = (TextView) page(2).findViewById(R.id.caption);
        assertEquals(app.getResources().getStringArray(R.array.Gallery104604_photo_captions)[2], caption.getText().toString());
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    @Test
    public void captionsItemTogglesEveryLivePageAndTheChoiceSurvivesRecreation() {
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // With current item 1, positions 0, 1 and 2 must all be live pages, or page() throws.
        for (int position = 0; position < 3; position++) {
            assertEquals(View.GONE, captionVisibility(position));
        }

        // Recreation checks that the hidden-captions choice is restored on the new activity,
        // including on a page first shown after recreation.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(1));
        pager().setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(2));

        // A second selection of the same item toggles the captions back on for every live page.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captionVisibility(1));
        assertEquals(View.VISIBLE, captionVisibility(2));
    }

    @Test
    public void shareFromOptionsAndContextMenuHandsOutTheCurrentPhoto() {
        // The current photo at position 1 is expected to be shared as forum.jpg under the
        // provider's directory.
        String expected = GalleryTest.PROVIDER + GalleryTest.DIR + "forum.jpg";
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // The started activity wraps the real send intent in EXTRA_INTENT, so the test unwraps it.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString());

        controller.get().onContextItemSelected(GalleryTest.menuItem(3, 0));
        send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
    }

    @Test
    public void wallpaperFromOptionsAndContextMenuCopiesTheCurrentPhoto() throws Exception {
        // The write permission is granted first so that the wallpaper copy can go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] asset = GalleryTest.read(app.getAssets().open(GalleryTest.DIR + "forum.jpg"));

        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // The first copy is expected in wallpaper.jpg and the second in wallpaper1.jpg, so both
        // files hold the same asset bytes.
        assertArrayEquals(asset, Files.readAllBytes(new File(GalleryTest.wallpaperDir(), "wallpaper.jpg").toPath()));
        Intent attach = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        controller.get().onContextItemSelected(GalleryTest.menuItem(1, 0));
        assertArrayEquals(asset, Files.readAllBytes(new File(GalleryTest.wallpaperDir(), "wallpaper1.jpg").toPath()));
    }
}
