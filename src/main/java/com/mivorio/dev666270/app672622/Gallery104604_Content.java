/*
 * Shows a swipeable gallery of bundled asset photos, one fragment per page, with captions that
 * toggle together, and lets the user share the current photo or set it as wallpaper. onCreate
 * builds the pager adapter, which looks up the file, title and caption string arrays by position
 * and keeps a weak reference to each page so the caption toggle can reach live pages. A wallpaper
 * request first goes through checkStoragePermission and, when a prompt was needed, continues in
 * onRequestPermissionsResult. setAsWallpaper then either streams the asset straight to the
 * WallpaperManager or copies it to Pictures and offers it to a set-as chooser. The
 * WALLPAPER_CHANGED receiver is registered in onCreate and removed in onDestroy, and it shows a
 * success toast only after a direct stream has set wallpaperPending.
 */
package com.mivorio.dev666270.app672622;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery104604_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Supplies one PhotoViewerFragment per entry of the photo file array and records a weak
	 * reference per position, so the activity can reach live pages without keeping released ones
	 * in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Keyed by page position; entries are cleared but never removed, so a key may map to a
		 * reference whose get() returns null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fragmentManager)
		{
			super(fragmentManager);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			// The reference is cleared rather than removed, so the caption loop in
			// onOptionsItemSelected sees null for pages the pager has released.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
			if (fragmentRef != null)
				fragmentRef.clear();
		}

		@Override
		public final int getCount()
		{
			// The page count follows the file array alone; the title and caption arrays are
			// indexed by the same position, so they need at least as many entries.
			return Gallery104604_Content.this.getResources().getStringArray(R.array.Gallery104604_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			Resources resources = Gallery104604_Content.this.getResources();
			PhotoViewerFragment fragment = null;
			if (resources != null)
			{
				String[] files = resources.getStringArray(R.array.Gallery104604_photo_files);
				String[] titles = resources.getStringArray(R.array.Gallery104604_photo_titles);
				String[] captions = resources.getStringArray(R.array.Gallery104604_photo_captions);
				// Yields a null page when any array is missing; the asset folder prefix is the
				// same one getPhotoAssetPath builds, and the current captionsVisible is passed so
				// new pages start in the present caption state.
				if ((files != null) && (titles != null) && (captions != null))
					fragment = PhotoViewerFragment.newInstance("Gallery104604/gallery_672622_666270_104604/" + files[position], titles[position], captions[position], Gallery104604_Content.this.captionsVisible, Gallery104604_Content.this.preferences);
			}
			return fragment;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// super may hand back a fragment already held for this position, which is why
			// updateCaption can call this method to look up a page.
			Object item = super.instantiateItem(container, position);
			if (item != null)
			{
				PhotoViewerFragment fragment = (PhotoViewerFragment)item;
				// Any earlier reference for this position is cleared before the new fragment's
				// reference replaces it.
				WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
				if (fragmentRef != null)
					fragmentRef.clear();
				this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}
	}

	/**
	 * Fires on every wallpaper change but toasts only while wallpaperPending is true, then resets
	 * the flag so a later change from elsewhere stays silent.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (Gallery104604_Content.this.wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery104604_Content.this.wallpaperPending = false;
			}
		}
	}

	/**
	 * Static, so one AdSettings instance is shared by every instance of this activity and queried
	 * in removeAds.
	 */
	private static MivorioActivity.AdSettings checker;
	private boolean captionsDefault;
	private boolean captionsVisible;
	int pendingIndex = -1;
	private SettingsHolder pendingHelper;
	PhotoPagerAdapter pagerAdapter;
	private PhotoViewPager pager;
	/**
	 * When true, onCreate jumps to the page given by the index_position extra of the starting
	 * intent.
	 */
	private boolean restorePosition;
	private boolean wallpaperEnabled;
	private boolean shareEnabled;
	/**
	 * Created once in the constructor so the same instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver;
	private boolean wallpaperPending;
	private PreferenceStore preferences;
	private int permissionRequestCode;

	static
	{
		checker = new MivorioActivity.AdSettings();
	}

	public Gallery104604_Content()
	{
		this.restorePosition = true;
		// When ShareIntents reports wallpaper disabled, the menu entries are hidden and
		// setAsWallpaper does nothing.
		this.wallpaperEnabled = !ShareIntents.isWallpaperDisabled();
		this.shareEnabled = true;
		this.captionsDefault = true;
		this.wallpaperReceiver = new WallpaperReceiver();
		this.pendingHelper = null;
		this.wallpaperPending = false;
		// Holds the default only until onCreate reads any saved CaptionState value.
		this.captionsVisible = this.captionsDefault;
		this.preferences = null;
	}

	// Copies the photo asset into the public Pictures folder and returns its file URI.
	private Uri copyPhotoToPictures(int position, boolean isWallpaper)
	{
		File outputFile = null;
		String assetPath = getPhotoAssetPath(position);
		// An empty asset path, returned for an out-of-range position, makes the method return
		// null.
		if (assetPath != "")
		{
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null)
			{
				String filename = assetUri.getLastPathSegment();
				String fileSuffix = filename.substring(filename.lastIndexOf("."));
				// Wallpaper copies keep the asset's extension but take the base name wallpaper;
				// for an asset named rome.jpg the copy becomes wallpaper.jpg, or wallpaper1.jpg
				// and so on if that name is taken.
				if (isWallpaper)
				{
					if ((filename != null) && (!"".equals(filename)))
					{
						fileSuffix = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
					else
					{
						filename = "wallpaper";
						fileSuffix = ".jpg";
					}
				}
				else if ((filename == null) || ("".equals(filename)))
				{
					filename = "image";
					fileSuffix = ".jpg";
				}
				File directory;
				// On API 8 and later the public Pictures directory is used; older versions build
				// the same folder path under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "RomeWallpaper");
				else
					directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "RomeWallpaper");
				// The folder and any missing parents are created before getUniqueFileUri checks
				// for existing names inside it.
				if (!directory.exists())
					directory.mkdirs();
				String path = directory.getAbsolutePath();
				if (path != null)
					path = getUniqueFileUri(path, filename, fileSuffix);
				Uri outputUri;
				if (path != null)
				{
					outputUri = Uri.parse(path);
					if (outputUri != null)
						outputFile = new File(outputUri.getPath());
				}
				else
				{
					outputUri = null;
				}
				if (outputFile != null)
				{
					try
					{
						// openFd requires the asset to be stored uncompressed in the package; on
						// an IOException the trace is printed and the same URI is still returned,
						// so callers check the file themselves, as setAsWallpaper does with
						// exists().
						copyAsset(getResources().getAssets().openFd(assetPath), outputFile);
						// Asks the media scanner to index the new file; the broadcast is delivered
						// asynchronously, so setAsWallpaper also inserts a MediaStore row when its
						// query finds none.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
						return outputUri;
					}
					catch (IOException e)
					{
						e.printStackTrace();
						return outputUri;
					}
				}
				return outputUri;
			}
		}
		return null;
	}

	// Appends a counter to the file name until no file with that name exists in the folder.
	private static String getUniqueFileUri(String directory, String base, String suffix)
	{
		// For base wallpaper and suffix .jpg, when wallpaper.jpg and wallpaper1.jpg both exist,
		// the loop stops at i = 2 and returns the file URI ending in wallpaper2.jpg.
		String filename = base + suffix;
		File file = new File(directory, filename);
		int i = 0;
		while (file.exists())
		{
			i++;
			filename = base + i + suffix;
			file = new File(directory, filename);
		}
		return "file://" + directory + File.separator + filename;
	}

	private void updateCaption(int position, boolean visible, boolean animate)
	{
		// Positions outside the adapter range are ignored, which covers the position + 1 that
		// onPageScrolled passes on the last page.
		if ((position >= 0) && (position < this.pagerAdapter.getCount()))
		{
			// Looks the page up through the adapter's instantiateItem, which also refreshes its
			// weak reference for this position.
			PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
			if (fragment != null)
				fragment.setCaptionVisible(visible, animate);
		}
	}

	/**
	 * Streams the asset through an 8 KB buffer until read returns -1, closes both streams in
	 * finally, and prints then rethrows any IOException so copyPhotoToPictures sees the failure.
	 */
	private static void copyAsset(AssetFileDescriptor assetFile, File outputFile)
			throws IOException
	{
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		try
		{
			byte[] buffer = new byte[8192];
			input = new BufferedInputStream(assetFile.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(outputFile));
			while (true)
			{
				int length = input.read(buffer);
				if (length == -1)
					break;
				output.write(buffer, 0, length);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	private Intent createShareIntent(int position)
	{
		// Returns null when sharing is off or the position has no file; otherwise it returns a
		// chooser wrapping an ACTION_SEND whose stream is a content URI with the asset path
		// appended to an authority in this app's package.
		Intent chooserIntent = null;
		if (this.shareEnabled)
		{
			Intent sendIntent;
			if (this.shareEnabled)
			{
				sendIntent = new Intent(Intent.ACTION_SEND);
				// The MIME type is fixed to image/jpeg whatever the file's extension.
				sendIntent.setType("image/jpeg");
				String path = getPhotoAssetPath(position);
				if (path != "")
					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev666270.app672622.provider.FileAssetProvider/" + path));
				else
					sendIntent = null;
			}
			else
			{
				sendIntent = null;
			}
			if (sendIntent != null)
				chooserIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
		}
		return chooserIntent;
	}

	private String getPhotoAssetPath(int position)
	{
		// Returns the asset path for a position, or an empty string when the position is negative,
		// past the end of the array, or its entry is empty; callers treat the empty result as no
		// photo.
		String[] files = getResources().getStringArray(R.array.Gallery104604_photo_files);
		String path = "";
		if (position >= 0)
			if (position < files.length)
				if (files[position] != "")
					path = "Gallery104604/gallery_672622_666270_104604/" + files[position];
		return path;
	}

	private void setAsWallpaper(int position)
	{
		Uri uri = null;
		if (this.wallpaperEnabled)
		{
			// Below API 9, unless FallbackHelper reports attach-data support, the asset is
			// streamed straight into the WallpaperManager; the flag is set before the stream so
			// the resulting WALLPAPER_CHANGED broadcast shows the success toast.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!FallbackHelper.hasAttachDataSupport()))
			{
				String file = getPhotoAssetPath(position);
				if (file != "")
				{
					try (InputStream input = getResources().getAssets().open(file))
					{
						this.wallpaperPending = true;
						WallpaperManager.getInstance(this).setStream(input);
					}
					catch (IOException e)
					{
						// Clearing the flag on failure keeps a later unrelated wallpaper change
						// from showing the success toast.
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (this.wallpaperEnabled)
			{
				String file = getPhotoAssetPath(position);
				if (file != "")
				{
					// Otherwise the photo is copied to Pictures under the wallpaper name and
					// offered to other apps through ACTION_ATTACH_DATA with a MediaStore content
					// URI rather than the file URI.
					Uri fileUri = copyPhotoToPictures(position, this.wallpaperEnabled);
					File filePath = new File(fileUri.getPath());
					String path = filePath.getAbsolutePath();
					// Looks up an existing MediaStore row by its _data file path to get the image
					// id; when none is found and the copied file exists, a new row is inserted
					// with that path instead.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]
					{ "_id" }, "_data=? ", new String[]
					{ path }, null);
					if ((cursor != null) && (cursor.moveToFirst()))
					{
						int id = cursor.getInt(cursor.getColumnIndex("_id"));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else if (filePath.exists())
					{
						ContentValues values = new ContentValues();
						values.put("_data", path);
						uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					// The cursor is closed after either branch has read what it needs.
					if (cursor != null)
						cursor.close();
					if (uri != null)
					{
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try
						{
							startActivity(chooserIntent);
						}
						catch (ActivityNotFoundException e)
						{
							// When FallbackHelper reports an alternative, it is opened instead of
							// streaming the asset below.
							if (FallbackHelper.isFallbackAvailable())
								FallbackHelper.openFallback(this);
							else
								try
								{
									// No activity can take the image, so set the wallpaper directly.
									if (file != "")
									{
										try (InputStream input = getResources().getAssets().open(file))
										{
											this.wallpaperPending = true;
											WallpaperManager.getInstance(this).setStream(input);
										}
										catch (IOException ioe)
										{
											this.wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException npe)
								{
								}
						}
					}
				}
			}
		}
	}

	private void checkStoragePermission()
	{
		// This stored code is used by the rationale dialog's listener, while the direct request
		// below passes the literal 2; both reach the case 2 branch of onRequestPermissionsResult.
		this.permissionRequestCode = 2;
		// Only a granted permission lets the wallpaper proceed at once.
		int permission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// When not granted, a rationale dialog appears if the system says one is due, otherwise
		// the permission is requested at once; in both cases the wallpaper continues only in
		// onRequestPermissionsResult.
		if (permission != PackageManager.PERMISSION_GRANTED)
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int which)
					{
						// The same listener is attached to both buttons, so the negative one does
						// nothing.
						if (which == DialogInterface.BUTTON_POSITIVE)
							ActivityCompat.requestPermissions(Gallery104604_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery104604_Content.this.permissionRequestCode);
					}
				};
				new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).create().show();
			}
			else
			{
				ActivityCompat.requestPermissions(this, new String[]
				{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}
		else
		{
			setAsWallpaper(this.pager.getCurrentItem());
		}
	}

	@Override
	protected final boolean removeAds()
	{
		return checker.isProvider(this, "none");
	}

	@Override
	protected final void initContentView()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Group ids match those added in onCreateContextMenu: 1 starts the wallpaper flow and 3
		// shares; group 2 is accepted without action, and other groups go to the superclass.
		int position = this.pager.getCurrentItem();
		boolean handled;
		if (position != -1)
		{
			switch (item.getGroupId())
			{
			case 1:
				if (this.wallpaperEnabled)
					checkStoragePermission();
				break;
			case 2:
				break;
			case 3:
				if (this.shareEnabled)
				{
					Intent shareIntent = createShareIntent(position);
					if (shareIntent != null)
						startActivity(shareIntent);
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			handled = true;
		}
		else
		{
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupActivity();
		if (savedInstanceState != null)
		{
			// A saved CaptionState wins over the default, and a bundle without that key reads as
			// true.
			this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			this.captionsVisible = this.captionsDefault;
		}
		// Preferences are loaded before the adapter is created so getItem can pass them to every
		// page.
		this.preferences = PreferenceStore.getInstance(this);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(this.wallpaperReceiver, intentFilter);
		this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		this.pager = (PhotoViewPager)findViewById(R.id.pager);
		// Converts 20 dp to pixels for the gap between pages; at a display density of 2.0 this
		// gives 40 px.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, getResources().getDisplayMetrics());
		this.pager.setPageMargin(pageMargin);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setOnPageChangeListener(this);
		if (this.restorePosition)
		{
			Bundle extras = getIntent().getExtras();
			int position;
			if (extras != null)
				position = extras.getInt("index_position", -1);
			else
				position = -1;
			// A valid index_position jumps there without animation; -1 or missing extras leave the
			// pager on its first page.
			if (position != -1)
			{
				this.pager.setCurrentItem(position, false);
			}
		}
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adContainer, AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group ids 1 and 3 set here are the values onContextItemSelected switches on.
		if (this.wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (this.shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null)
		{
			// The captions item is dropped when captions default to hidden, and the wallpaper item
			// when wallpaper is disabled; the share action is added in code rather than inflated.
			if (!this.captionsDefault)
				menu.removeItem(R.id.captions);
			if (!this.wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}
		if (this.shareEnabled)
		{
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		switch (item.getItemId())
		{
		case R.id.share:
			Intent shareIntent = createShareIntent(this.pager.getCurrentItem());
			startActivity(shareIntent);
			break;
		case R.id.captions:
			// The toggle animates the current page, then updates every other still-referenced page
			// without animation; pages created later read the new state in getItem.
			this.captionsVisible = !this.captionsVisible;
			int current = this.pager.getCurrentItem();
			updateCaption(current, this.captionsVisible, true);
			for (int position = 0; position < this.pagerAdapter.getCount(); position++)
			{
				WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(position);
				Fragment fragment = null;
				if (fragmentRef != null)
					fragment = fragmentRef.get();
				PhotoViewerFragment page = (PhotoViewerFragment)fragment;
				if ((position != current) && (page != null))
				{
					page.setCaptionVisible(this.captionsVisible, false);
				}
			}
			break;
		case R.id.set_as_wallpaper:
			checkStoragePermission();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
		case 2:
			// An empty result array means the request was cancelled.
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
			{
				// Continues with whichever page is current when the result arrives, which may
				// differ from the page shown when the request started.
				setAsWallpaper(this.pager.getCurrentItem());
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Reads the same CaptionState key that onSaveInstanceState writes, matching what
			// onCreate already set.
			this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState != null)
		{
			// CaptionState is the only key this activity adds to the saved bundle.
			outState.putBoolean("CaptionState", this.captionsVisible);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected final boolean usesPhotoViewer()
	{
		return true;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// During a swipe, both the page being left and the one to its right get the current
		// caption state without animation.
		updateCaption(position, this.captionsVisible, false);
		updateCaption(position + 1, this.captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position)
	{
		this.pager.touchedPage = null;
		updateCaption(position, this.captionsVisible, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
