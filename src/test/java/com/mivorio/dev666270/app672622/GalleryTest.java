/*
 * Drives the gallery screen under Robolectric, with AsyncTask work run inline and a media store
 * that takes file-path rows. setUp builds and lays out the screen before each test, so every test
 * starts from a grid whose thumbnails are already decoded and cached. The tests cover the grid and
 * its image loading, opening the viewer, the wallpaper action with its permission and rationale
 * steps, its fallback when no chooser can start, and sharing through the app's content provider.
 */
package com.mivorio.dev666270.app672622;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder of the gallery's photos; cache keys and provider URIs are built by appending a
     * file name to it.
     */
    static final String DIR = "Gallery104604/gallery_672622_666270_104604/";
    /**
     * Prefix of the URIs the app's file provider hands out; a shared photo's URI is this prefix
     * plus its asset path.
     */
    static final String PROVIDER = "content://com.mivorio.dev666270.app672622.provider.FileAssetProvider/";

    private Application app;
    private ActivityController<Gallery104604> controller;
    private Gallery104604 activity;

    @Before
    public void setUp() {
        // Runs AsyncTask background work inline, so a decode has finished before its onPostExecute
        // is posted; idling the main looper then delivers it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before the activity is built so that every media store insert in the test
        // reaches LegacyMediaStore.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Gallery104604.class).setup();
        activity = controller.get();
        // Delivers posted work such as layout and the load tasks' results, so the cells show their
        // images before any test runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Drops the executor override so it does not carry into the next test.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and closes it, including when a read fails;
     * read returns -1 at the end.
     */
    static byte[] read(InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Context menu items are told apart by both group and item id, so the tests build them with
     * both.
     */
    static RoboMenuItem menuItem(int groupId, int itemId) {
        RoboMenuItem item = new RoboMenuItem(itemId);
        item.setGroupId(groupId);
        return item;
    }

    /**
     * Public pictures folder where the wallpaper action writes its copies.
     */
    static File wallpaperDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RomeWallpaper");
    }

    /**
     * Pops the oldest intent the application recorded as started, so each call sees the next one.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void gridShowsEachThumbnailFromItsAssetInSquareCells() {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        String[] files = activity.getResources().getStringArray(R.array.Gallery104604_photo_index_files);
        // The setUp idle lays out a cell for every file, so the child count equals the number of
        // photos.
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // The cell's drawable is the one decoded and cached for its own asset.
            assertSame(PreferenceStore.getInstance(activity).getDrawable(DIR + files[i], null), thumbnail.getDrawable());
            // Equal width and height make each cell square.
            assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        }
    }

    @Test
    public void loadTaskLeavesAViewThatWasRecycledForAnotherImage() {
        ImageView view = new ImageView(activity);
        // The tag says the view now belongs to another image, while the task below loads
        // forum.jpg.
        view.setTag("another.jpg");
        new ImageLoadTask(view, DIR + "forum.jpg").execute();
        shadowOf(Looper.getMainLooper()).idle();
        // The decode succeeds, but onPostExecute sees a different tag and leaves the view without
        // a drawable.
        assertNull(view.getDrawable());
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // The second cell, position 1, is the one tapped.
        grid.getChildAt(1).performClick();
        Intent started = nextStarted();
        assertEquals(Gallery104604_Content.class.getName(), started.getComponent().getClassName());
        // The viewer receives the tapped position in the index_position extra.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void grantedWallpaperCopiesTheAssetUnderNewNamesAndStartsTheChooser() throws Exception {
        // With the permission already granted the action goes straight to copying, without a
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Read first, so the copy can be compared byte for byte.
        byte[] asset = read(app.getAssets().open(DIR + "forum.jpg"));

        assertTrue(activity.onContextItemSelected(menuItem(1, 1)));
        assertArrayEquals(asset, Files.readAllBytes(new File(wallpaperDir(), "wallpaper.jpg").toPath()));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent carries the copy's URI, which LegacyMediaStore has just given a row.
        assertNotNull(attach.getData());

        activity.onContextItemSelected(menuItem(1, 1));
        // wallpaper.jpg already exists, so the second copy goes to the next free name,
        // wallpaper1.jpg.
        assertArrayEquals(asset, Files.readAllBytes(new File(wallpaperDir(), "wallpaper1.jpg").toPath()));
    }

    @Test
    public void deniedRequestCopiesNothingAndAGrantCarriesOn() {
        activity.onContextItemSelected(menuItem(1, 0));
        // Without the permission the action asks for it with request code 2 instead of copying.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        // An empty result array, as for a cancelled request, must not copy either.
        activity.onRequestPermissionsResult(2, permissions, new int[0]);
        assertFalse(new File(wallpaperDir(), "wallpaper.jpg").exists());

        // A grant for the same request code carries on with the pending action and writes the
        // copy.
        activity.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(wallpaperDir(), "wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogAsksAgainOnlyFromItsPositiveButton() {
        // With a rationale due, the screen shows an explanation dialog first.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onContextItemSelected(menuItem(1, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        // No permission request is made while the dialog is showing.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The positive answer goes through PermissionDialogListener, which makes the request with
        // code 2.
        new PermissionDialogListener(activity).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAnActivityForTheChooserTheWallpaperIsSetFromTheAssetAndToasted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, starting an intent that no activity resolves throws, so the
        // chooser cannot start and the wallpaper is set straight from the asset.
        shadowOf(app).checkActivities(true);
        activity.onContextItemSelected(menuItem(1, 2));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The change broadcast after the screen set the wallpaper leads to the success toast.
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A change this screen did not start shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareHandsOutAProviderUriWhoseBytesAreThePhotos() throws Exception {
        assertTrue(activity.onContextItemSelected(menuItem(3, 2)));
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is the provider prefix plus the photo's asset path.
        assertEquals(PROVIDER + DIR + "pantheon.jpg", uri.toString());

        byte[] read = read(app.getContentResolver().openAssetFileDescriptor(uri, "r").createInputStream());
        // Reading through the content resolver yields exactly the asset's bytes.
        assertArrayEquals(read(app.getAssets().open(DIR + "pantheon.jpg")), read);
    }

    @Test
    public void providerAnswersQueryAndTypeAndRefusesAMissingFile() {
        Uri uri = Uri.parse(PROVIDER + DIR + "forum.jpg");
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("forum.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            // The provider reports the name as the last path segment and the size as the asset's
            // byte count.
            assertEquals(4428, cursor.getLong(cursor.getColumnIndex("_size")));
        }
        Uri missing = Uri.parse(PROVIDER + DIR + "missing.jpg");
        try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
            // For a file that is not there the cursor has no _size column.
            assertEquals(-1, cursor.getColumnIndex("_size"));
        }
        try {
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Opening a missing file throws FileNotFoundException whose message is the
            // unable_to_open_file string formatted with the URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
