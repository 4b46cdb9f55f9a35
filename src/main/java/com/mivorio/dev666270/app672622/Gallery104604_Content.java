package com.mivorio.dev666270.app672622;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * Full-screen photo pager for one gallery; it offers caption toggling, sharing through a content
 * provider URI and setting the current photo as wallpaper.
 */
public class Gallery104604_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Keyed by pager position; weak references let the pager's destroyed fragments be
		 * collected while the caption toggle can still reach live ones.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap();

		public PhotoPagerAdapter(FragmentManager paramFragmentManager)
		{
			super(paramFragmentManager);
		}

		@Override
		public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
		{
			super.destroyItem(paramViewGroup, paramInt, paramObject);
			// The reference is cleared but the map entry stays, so a later lookup for this
			// position yields null from get().
			WeakReference localWeakReference = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
			if (localWeakReference != null)
				localWeakReference.clear();
		}

		@Override
		public final int getCount()
		{
			// Page count always follows the files array; the titles and captions arrays are
			// indexed by the same position and must be at least as long.
			return Gallery104604_Content.this.getResources().getStringArray(R.array.Gallery104604_photo_files).length;
		}

		@Override
		public final Fragment getItem(int paramInt)
		{
			Resources localResources = Gallery104604_Content.this.getResources();
			PhotoViewerFragment localObject = null;
			if (localResources != null)
			{
				String[] arrayOfString1 = localResources.getStringArray(R.array.Gallery104604_photo_files);
				String[] arrayOfString2 = localResources.getStringArray(R.array.Gallery104604_photo_titles);
				String[] arrayOfString3 = localResources.getStringArray(R.array.Gallery104604_photo_captions);
				// If any array is missing, null is returned as the page fragment.
				if ((arrayOfString1 != null) && (arrayOfString2 != null) && (arrayOfString3 != null))
					localObject = PhotoViewerFragment.newInstance("Gallery104604/gallery_672622_666270_104604/" + arrayOfString1[paramInt], arrayOfString2[paramInt], arrayOfString3[paramInt], Gallery104604_Content.this.captionsVisible, Gallery104604_Content.this.preferences);
			}
			return localObject;
		}

		@Override
		public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
		{
			// The cast below assumes every item this adapter creates is a PhotoViewerFragment.
			Object localObject = super.instantiateItem(paramViewGroup, paramInt);
			if (localObject != null)
			{
				PhotoViewerFragment localPhotoViewerFragment = (PhotoViewerFragment)localObject;
				WeakReference localWeakReference = (WeakReference)this.fragmentRefs.get(Integer.valueOf(paramInt));
				// Any older reference for this position is cleared before being replaced, so only
				// the latest instance is tracked.
				if (localWeakReference != null)
					localWeakReference.clear();
				Map localMap = this.fragmentRefs;
				Integer localInteger = Integer.valueOf(paramInt);
				WeakReference localWeakReference2 = new WeakReference(localPhotoViewerFragment);
				localMap.put(localInteger, localWeakReference2);
			}
			return localObject;
		}
	}

	private final class WallpaperReceiver extends BroadcastReceiver
	{
		private WallpaperReceiver()
		{
		}

		@Override
		public final void onReceive(Context paramContext, Intent paramIntent)
		{
			// Only broadcasts that follow this activity's own setStream call raise the toast;
			// other wallpaper changes are ignored.
			if (Gallery104604_Content.this.wallpaperPending)
			{
				Toast.makeText(paramContext, R.string.wallpaper_set_successfully, 1).show();
				Gallery104604_Content.this.wallpaperPending = false;
			}
		}
	}

	private static MivorioActivity.AdSettings checker;
	private boolean captionsDefault;
	private boolean captionsVisible;
	int pendingIndex = -1;
	private SettingsHolder pendingHelper;
	PhotoPagerAdapter pagerAdapter;
	private PhotoViewPager pager;
	private boolean restorePosition;
	private boolean wallpaperEnabled;
	private boolean shareEnabled;
	private final BroadcastReceiver wallpaperReceiver;
	private boolean wallpaperPending;
	private PreferenceStore preferences;
	private int permissionRequestCode;

	static
	{
		MivorioActivity.AdSettings localAdSettings = new MivorioActivity.AdSettings();
		checker = localAdSettings;
	}

	public Gallery104604_Content()
	{
		boolean bool1 = true;
		this.restorePosition = bool1;
		boolean bool2;
		// Wallpaper actions are offered only when ShareIntents does not report a restriction.
		if (!ShareIntents.isWallpaperDisabled())
			bool2 = bool1;
		else
			bool2 = false;
		this.wallpaperEnabled = bool2;
		this.shareEnabled = bool1;
		this.captionsDefault = bool1;
		WallpaperReceiver localWallpaperReceiver = new WallpaperReceiver();
		this.wallpaperReceiver = localWallpaperReceiver;
		this.pendingHelper = null;
		this.wallpaperPending = false;
		boolean bool3 = this.captionsDefault;
		// Must come after captionsDefault is set, since the initial visibility copies it.
		this.captionsVisible = bool3;
		this.preferences = null;
	}

	// Copies the photo asset into the public Pictures folder and returns its file URI.
	private Uri copyPhotoToPictures(int paramInt, boolean paramBoolean)
	{
		File localFile1 = null;
		String str1 = getPhotoAssetPath(paramInt);
		// This is a reference comparison; it matches only the literal empty string returned by
		// getPhotoAssetPath.
		if (str1 != "")
		{
			Uri localUri1 = Uri.parse(str1);
			if (localUri1 != null)
			{
				String str2 = localUri1.getLastPathSegment();
				// Throws if the name has no dot, because lastIndexOf returns -1; it also runs
				// before the null check below.
				String str3 = str2.substring(str2.lastIndexOf("."));
				if (paramBoolean)
				{
					if ((str2 != null) && (!"".equals(str2)))
					{
						str3 = str2.substring(str2.lastIndexOf("."));
						// In wallpaper mode the asset's extension is kept but the base name
						// becomes "wallpaper", so repeated saves produce wallpaper.jpg,
						// wallpaper1.jpg, and so on.
						str2 = "wallpaper";
					}
					else
					{
						str2 = "wallpaper";
						str3 = ".jpg";
					}
				}
				else if ((str2 == null) || ("".equals(str2)))
				{
					str2 = "image";
					str3 = ".jpg";
				}
				File localFile2;
				if (Build.VERSION.SDK_INT >= 8)
					localFile2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "RomeWallpaper");
				else
					localFile2 = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "RomeWallpaper");
				// mkdirs failure is not checked; the copy then fails with an IOException, which is
				// caught below.
				if (!localFile2.exists())
					localFile2.mkdirs();
				String str4 = localFile2.getAbsolutePath();
				if (str4 != null)
					str4 = getUniqueFileUri(str4, str2, str3);
				Uri localUri2;
				if (str4 != null)
				{
					localUri2 = Uri.parse(str4);
					if (localUri2 != null)
						localFile1 = new File(localUri2.getPath());
				}
				else
				{
					localUri2 = null;
				}
				if (localFile1 != null)
				{
					try
					{
						AssetFileDescriptor localAssetFileDescriptor = getResources().getAssets().openFd(str1);
						copyAsset(localAssetFileDescriptor, localFile1);
						// Asks the media scanner to index the new file so it appears in the
						// gallery and in MediaStore queries.
						Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri2);
						sendBroadcast(localIntent);
						return localUri2;
					}
					catch (IOException localIOException)
					{
						localIOException.printStackTrace();
						// On a failed copy the URI is still returned, even though the file may be
						// absent or partial.
						return localUri2;
					}
				}
				return localUri2;
			}
		}
		return null;
	}

	// Appends a counter to the file name until no file with that name exists in the folder.
	private static String getUniqueFileUri(String paramString1, String paramString2, String paramString3)
	{
		String str = paramString2 + paramString3;
		File localFile = new File(paramString1, str);
		int i = 0;
		// Example: with image.jpg and image1.jpg present, the result is image2.jpg. There is no
		// upper bound, and another writer can take the name after the check.
		while (localFile.exists())
		{
			i++;
			str = paramString2 + i + paramString3;
			localFile = new File(paramString1, str);
		}
		return "file://" + paramString1 + File.separator + str;
	}

	private void updateCaption(int paramInt, boolean paramBoolean1, boolean paramBoolean2)
	{
		if ((paramInt >= 0) && (paramInt < this.pagerAdapter.getCount()))
		{
			// instantiateItem returns the existing fragment for this position when one is
			// attached, and creates it otherwise.
			PhotoViewerFragment localPhotoViewerFragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, paramInt);
			if (localPhotoViewerFragment != null)
				localPhotoViewerFragment.setCaptionVisible(paramBoolean1, paramBoolean2);
		}
	}

	private static void copyAsset(AssetFileDescriptor paramAssetFileDescriptor, File paramFile)
			throws IOException
	{
		BufferedInputStream localBufferedInputStream = null;
		BufferedOutputStream localBufferedOutputStream = null;
		try
		{
			// The copy uses 8 KB chunks; only the first read bytes of each chunk are written.
			byte[] arrayOfByte = new byte[8192];
			localBufferedInputStream = new BufferedInputStream(paramAssetFileDescriptor.createInputStream());
			localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(paramFile));
			while (true)
			{
				int i = localBufferedInputStream.read(arrayOfByte);
				if (i == -1)
					break;
				localBufferedOutputStream.write(arrayOfByte, 0, i);
			}
		}
		catch (IOException localIOException1)
		{
			localIOException1.printStackTrace();
			throw localIOException1;
		}
		finally
		{
			try
			{
				if (localBufferedInputStream != null)
					localBufferedInputStream.close();
				// If closing the input throws, the output is never closed.
				if (localBufferedOutputStream != null)
					localBufferedOutputStream.close();
			}
			catch (IOException localIOException2)
			{
				localIOException2.printStackTrace();
				throw localIOException2;
			}
		}
	}

	private Intent createShareIntent(int paramInt)
	{
		Intent localIntent1 = null;
		if (this.shareEnabled)
		{
			Intent localIntent2;
			if (this.shareEnabled)
			{
				localIntent2 = new Intent("android.intent.action.SEND");
				localIntent2.setType("image/jpeg");
				String str = getPhotoAssetPath(paramInt);
				// Shares through the app's file provider, so no copy on external storage is
				// needed.
				if (str != "")
					localIntent2.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev666270.app672622.provider.FileAssetProvider/" + str));
				else
					localIntent2 = null;
			}
			else
			{
				localIntent2 = null;
			}
			if (localIntent2 != null)
				localIntent1 = Intent.createChooser(localIntent2, getString(R.string.share_using));
		}
		return localIntent1;
	}

	private String getPhotoAssetPath(int paramInt)
	{
		String[] arrayOfString = getResources().getStringArray(R.array.Gallery104604_photo_files);
		String str = "";
		if (paramInt >= 0)
			if (paramInt < arrayOfString.length)
				if (arrayOfString[paramInt] != "")
					str = "Gallery104604/gallery_672622_666270_104604/" + arrayOfString[paramInt];
		return str;
	}

	private void setAsWallpaper(int paramInt)
	{
		Uri localUri3 = null;
		if (this.wallpaperEnabled)
		{
			// Old platforms without attach-data support set the wallpaper straight from the asset
			// stream, with no chooser.
			if ((Build.VERSION.SDK_INT < 9) && (!FallbackHelper.hasAttachDataSupport()))
			{
				String str1 = getPhotoAssetPath(paramInt);
				if (str1 != "")
				{
					try (InputStream localInputStream = getResources().getAssets().open(str1))
					{
						// This is set before setStream so the WALLPAPER_CHANGED broadcast from
						// this call is recognized.
						this.wallpaperPending = true;
						WallpaperManager.getInstance(this).setStream(localInputStream);
					}
					catch (IOException localIOException1)
					{
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
					}
				}
			}
			else if (this.wallpaperEnabled)
			{
				String str4 = getPhotoAssetPath(paramInt);
				if (str4 != "")
				{
					// Uses wallpaper naming. A null URI here would make the next line throw.
					Uri localUri1 = copyPhotoToPictures(paramInt, this.wallpaperEnabled);
					File localFile = new File(localUri1.getPath());
					String str2 = localFile.getAbsolutePath();
					// Looks up an existing MediaStore row for the file path; if none exists, one
					// is inserted so the chooser receives a content URI.
					Cursor localCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]
					{ "_id" }, "_data=? ", new String[]
					{ str2 }, null);
					if ((localCursor != null) && (localCursor.moveToFirst()))
					{
						int i = localCursor.getInt(localCursor.getColumnIndex("_id"));
						Uri localUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						String str3 = String.valueOf(i);
						localUri3 = Uri.withAppendedPath(localUri2, str3);
					}
					else if (localFile.exists())
					{
						ContentValues localContentValues = new ContentValues();
						localContentValues.put("_data", str2);
						localUri3 = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
					}
					if (localCursor != null)
						localCursor.close();
					if (localUri3 != null)
					{
						Intent localIntent = new Intent("android.intent.action.ATTACH_DATA");
						localIntent.setDataAndType(localUri3, "image/*");
						localIntent.putExtra("mimeType", "image/*");
						Intent localIntent2 = Intent.createChooser(localIntent, getString(R.string.set_as_chooser_title));
						// This is FLAG_ACTIVITY_NEW_TASK.
						localIntent2.addFlags(268435456);
						try
						{
							startActivity(localIntent2);
						}
						catch (ActivityNotFoundException localActivityNotFoundException)
						{
							if (FallbackHelper.isFallbackAvailable())
								FallbackHelper.openFallback(this);
							else
								try
								{
									// No activity can take the image, so set the wallpaper directly.
									if (str4 != "")
									{
										try (InputStream localInputStream2 = getResources().getAssets().open(str4))
										{
											this.wallpaperPending = true;
											WallpaperManager.getInstance(this).setStream(localInputStream2);
										}
										catch (IOException localIOException2)
										{
											this.wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
										}
									}
								}
								catch (NullPointerException localNullPointerException)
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
		this.permissionRequestCode = 2;
		// A value of 0 means the permission is granted; only in that case does the wallpaper
		// proceed at once.
		int i = android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
		if (i != 0)
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
			{
				String str = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener local1 = new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface paramDialogInterface, int paramInt)
					{
						// -1 is the dialog's positive button; the same listener is attached to
						// both buttons, so the negative one does nothing.
						if (paramInt == -1)
							ActivityCompat.requestPermissions(Gallery104604_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery104604_Content.this.permissionRequestCode);
					}
				};
				new android.support.v7.app.AlertDialog.Builder(this).setMessage(str).setPositiveButton(android.R.string.ok, local1).setNegativeButton(android.R.string.cancel, local1).create().show();
			}
			else
			{
				// 2 must match permissionRequestCode and the case in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this, new String[]
				{ "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
			}
		else
		{
			int j = this.pager.getCurrentItem();
			setAsWallpaper(j);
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
	public boolean onContextItemSelected(MenuItem paramMenuItem)
	{
		int i = this.pager.getCurrentItem();
		boolean bool;
		if (i != -1)
		{
			// Group ids match the add calls in onCreateContextMenu: 1 is wallpaper and 3 is share.
			// Group 2 is consumed without any action.
			switch (paramMenuItem.getGroupId())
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
					Intent localIntent = createShareIntent(i);
					if (localIntent != null)
						startActivity(localIntent);
				}
				break;
			default:
				return super.onContextItemSelected(paramMenuItem);
			}
			bool = true;
		}
		else
		{
			bool = super.onContextItemSelected(paramMenuItem);
		}
		return bool;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupActivity();
		if (savedInstanceState != null)
		{
			// The saved caption state takes priority over the default; it falls back to visible
			// when the key is absent.
			boolean bool = savedInstanceState.getBoolean("CaptionState", true);
			this.captionsVisible = bool;
		}
		else
		{
			this.captionsVisible = this.captionsDefault;
		}
		PreferenceStore localPreferenceStore = PreferenceStore.getInstance(this);
		this.preferences = localPreferenceStore;
		IntentFilter localIntentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		BroadcastReceiver localBroadcastReceiver = this.wallpaperReceiver;
		// Unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(localBroadcastReceiver, localIntentFilter);
		FragmentManager localFragmentManager = getSupportFragmentManager();
		PhotoPagerAdapter localPhotoPagerAdapter = new PhotoPagerAdapter(localFragmentManager);
		this.pagerAdapter = localPhotoPagerAdapter;
		View localView1 = findViewById(R.id.pager);
		PhotoViewPager localPhotoViewPager = (PhotoViewPager)localView1;
		this.pager = localPhotoViewPager;
		// Page margin of 20 dp, converted to pixels for the current screen density.
		int i = (int)TypedValue.applyDimension(1, 20.0F, getResources().getDisplayMetrics());
		this.pager.setPageMargin(i);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setOnPageChangeListener(this);
		if (this.restorePosition)
		{
			Bundle localBundle = getIntent().getExtras();
			int j;
			if (localBundle != null)
				j = localBundle.getInt("index_position", -1);
			else
				j = -1;
			// The launch intent's index_position selects the starting photo; -1 or a missing extra
			// keeps the first page.
			if (j != -1)
			{
				PhotoViewPager localPhotoViewPager2 = this.pager;
				localPhotoViewPager2.setCurrentItem(j, false);
			}
		}
		LinearLayout localLinearLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdConfig.AdPlacement localAdPlacement = AdConfig.AdPlacement.CONTENT;
		AdLoader.loadAd(this, localLinearLayout, localAdPlacement);
	}

	@Override
	public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
	{
		super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
		paramContextMenu.setHeaderTitle(R.string.photo_context_menu_title);
		if (this.wallpaperEnabled)
			paramContextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (this.shareEnabled)
			paramContextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, paramMenu);
		if (paramMenu != null)
		{
			if (!this.captionsDefault)
				paramMenu.removeItem(R.id.captions);
			if (!this.wallpaperEnabled)
				paramMenu.removeItem(R.id.set_as_wallpaper);
		}
		if (this.shareEnabled)
		{
			MenuItem localMenuItem1 = paramMenu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (localMenuItem1 != null)
			{
				localMenuItem1.setShowAsAction(2);
				if (localMenuItem1 != null)
				{
					localMenuItem1.setShowAsAction(2);
					localMenuItem1.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(paramMenu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		BroadcastReceiver localBroadcastReceiver = this.wallpaperReceiver;
		unregisterReceiver(localBroadcastReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem)
	{
		boolean bool = true;
		switch (paramMenuItem.getItemId())
		{
		case R.id.share:
			PhotoViewPager localPhotoViewPager = this.pager;
			int i = localPhotoViewPager.getCurrentItem();
			Intent localIntent = createShareIntent(i);
			// createShareIntent returns null when sharing is off or the path is empty, so this
			// line assumes the item appears only when sharing is on.
			startActivity(localIntent);
			break;
		case R.id.captions:
			this.captionsVisible = !this.captionsVisible;
			int j = this.pager.getCurrentItem();
			// Only the current page animates; other live pages switch instantly in the loop below.
			updateCaption(j, this.captionsVisible, true);
			for (int k = 0; k < this.pagerAdapter.getCount(); k++)
			{
				WeakReference localWeakReference = (WeakReference)this.pagerAdapter.fragmentRefs.get(Integer.valueOf(k));
				Fragment localFragment = null;
				if (localWeakReference != null)
					localFragment = (Fragment)localWeakReference.get();
				PhotoViewerFragment localPhotoViewerFragment = (PhotoViewerFragment)localFragment;
				if ((k != j) && (localPhotoViewerFragment != null))
				{
					boolean bool3 = this.captionsVisible;
					localPhotoViewerFragment.setCaptionVisible(bool3, false);
				}
			}
			break;
		case R.id.set_as_wallpaper:
			checkStoragePermission();
			break;
		default:
			bool = super.onOptionsItemSelected(paramMenuItem);
			break;
		}
		return bool;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
	{
		switch (paramInt)
		{
		case 2:
			// 0 is PERMISSION_GRANTED; an empty result array means the request was cancelled.
			if ((paramArrayOfInt.length > 0) && (paramArrayOfInt[0] == 0))
			{
				int i = this.pager.getCurrentItem();
				setAsWallpaper(i);
			}
			break;
		default:
			super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			boolean bool = savedInstanceState.getBoolean("CaptionState", true);
			this.captionsVisible = bool;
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
			boolean bool = this.captionsVisible;
			outState.putBoolean("CaptionState", bool);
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
		updateCaption(position, this.captionsVisible, false);
		// During a swipe the neighbour page can be visible, so both pages are brought up to date.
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
