/*
 * Shows a grid of square thumbnails for the image assets listed in a string-array resource, and
 * lets the user open an image, set it as wallpaper or share it. onCreate sizes the cells from the
 * display and attaches PhotoAdapter to a grid. A tap opens Gallery104604_Content at the tapped
 * position. A long press builds a context menu whose item id carries the position and whose group
 * id carries the action, and onContextItemSelected decodes both. Wallpaper needs
 * WRITE_EXTERNAL_STORAGE, so the position waits in pendingPosition until permission is granted and
 * applyWallpaper runs.
 */
package com.mivorio.dev666270.app672622;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class to render an index of images to be displayed on the content
 * page for this content item.
 * 
 */
public class Gallery104604 extends MivorioActivity {
	/**
	 * Has one item per entry of the index array, so the grid length is the array length.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter  {
		private Context context;
		private final LayoutInflater inflater;
		private PreferenceStore imageLoader = null;
		
		/**
		 * These field initializers run when the adapter is constructed and call the activity's
		 * getResources, so the adapter can only be built once the activity has a context, as
		 * onCreate does.
		 */
		int photoArrayId = R.array.Gallery104604_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(photoArrayId);

		public PhotoAdapter(Context context) {
			this.context = context;
	        inflater = LayoutInflater.from(context);
	        imageLoader = PreferenceStore.getInstance(context);
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}
		
		@Override
		public void onBindViewHolder (RecyclerView.ViewHolder holder, int position){
			PhotoViewHolder photoViewHolder = (PhotoViewHolder)holder;

			if ((null != photoViewHolder) && (null != photoViewHolder.thumbnail)){
				// Builds the asset path from the fixed folder and the entry name; an entry "a.jpg"
				// gives "Gallery104604/gallery_672622_666270_104604/a.jpg".
				String file = "Gallery104604/" + "gallery_672622_666270_104604" + "/" + photoFiles[position];
				ImageLoadTask task = new ImageLoadTask(photoViewHolder.thumbnail, file);
				// The tag records the path this cell was bound to; it stays set only while no
				// drawable has been returned for it.
				photoViewHolder.thumbnail.setTag(file);
								
				// The load task for this cell goes along with the request; a null result leaves
				// the current image in place.
				BitmapDrawable drawable = imageLoader.getDrawable(file, task);
				
				if (null != drawable) {
					photoViewHolder.thumbnail.setImageDrawable(drawable);
					photoViewHolder.thumbnail.setTag(null);					
				}
			}

		}
		
		@Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the view to the parent itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view);
        }
		
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener{
			ImageView thumbnail = null;
			
			public PhotoViewHolder (View view){
				super(view);
				view.setOnClickListener(this);
				// The long-press menu is registered only when at least one action is allowed, so
				// an empty menu never appears.
				if ((canSetWallpaper) || (canShare)) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView)view.findViewById(R.id.thumbnail);	
				if (null != thumbnail) {
					// thumbnailSize is computed in onCreate before the adapter exists, so every
					// holder gets the same square size.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}
			
			@Override
	        public void onClick(View v) {
				int position = getAdapterPosition();
				try {
					@SuppressWarnings("unchecked")
					Class<MivorioActivity> c = (Class<MivorioActivity>)Class.forName("com.mivorio.dev666270.app672622.Gallery104604_Content");
					Intent intent = new Intent(Gallery104604.this, c);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The adapter position goes to the content screen as "index_position".
					intent.putExtra("index_position", position);
					ActivityLauncher.start(Gallery104604.this, intent);
				} catch (ClassNotFoundException e) {
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, and the group id selects the action (1
				// for wallpaper, 3 for share); onContextItemSelected reads both back.
				int position = getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
			
		}

	}
	
	/**
	 * Shows the success toast only when the wallpaper change was started here, then clears the
	 * flag so wallpaper changes made elsewhere raise no toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * Keeps the chosen position while a permission request or rationale dialog is pending, for
	 * applyWallpaper to use later.
	 */
	private int pendingPosition;
	
	/**
	 * Fixed when the activity is constructed; it gates both the menu entry and applyWallpaper.
	 */
	private boolean canSetWallpaper = !ShareIntents.isWallpaperDisabled();
	private boolean canShare = true;
	/**
	 * Set just before the asset stream is written to WallpaperManager and reset on failure; read
	 * by WallpaperReceiver.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperReceiver();
    
    /**
     * Static, so every instance of this activity shares one AdSettings.
     */
    private static MivorioActivity.AdSettings activityHelper = new MivorioActivity.AdSettings();
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutMode;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before any permission request; PermissionDialogListener reads it, and
	 * onRequestPermissionsResult matches case 2.
	 */
	int permissionRequestCode;
	
	// MenuActions
	int themeId = -1;

	@Override
	protected boolean usesPhotoViewer() {
		return false;
	}

	@Override
	public String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean removeAds() {
    	return activityHelper.isProvider(this, "none");
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
    public void onBackPressed() {
		super.onBackPressed();
    }
    
    /**
     * Reads R.array.Gallery104604_photo_files rather than the adapter's index array, so a grid
     * position indexes both arrays; an empty entry gives an empty path.
     */
    private String getPhotoPath(int position){
    	String[] files = getResources().getStringArray(R.array.Gallery104604_photo_files);
    	String path = "";
    	
    	if (!"".equals(files[position])){
    		path = "Gallery104604/" + "gallery_672622_666270_104604" + "/" + files[position]; 
    	}
    	
    	return path;
    }
    
    /**
     * Without attach-data support below API 9, the asset is streamed straight into
     * WallpaperManager. Otherwise it is copied to Pictures, found in or added to MediaStore, and
     * offered through an ACTION_ATTACH_DATA chooser.
     */
    private void applyWallpaper(int position){
    	Uri uri = null;
    	
    	if (canSetWallpaper){
    		// Below API 9 without attach-data support, the asset stream is written straight to the
    		// wallpaper; otherwise the image is copied to Pictures and handed to a "set as" chooser.
    		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !FallbackHelper.hasAttachDataSupport()){
            	String file = getPhotoPath(position);

            	if (file != ""){
            		try (InputStream input = getResources().getAssets().open(file)) {
            			// The flag is raised before setStream so the following
            			// ACTION_WALLPAPER_CHANGED broadcast produces the success toast.
            			wallpaperPending = true;
            			WallpaperManager wm = WallpaperManager.getInstance(this);
            			wm.setStream(input);
            		} catch (IOException e) {
            			wallpaperPending = false;
            			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            		}	
            	}
    		} else 
    		if (canSetWallpaper) {

    			String file = getPhotoPath(position);

    			if (file != ""){
					Uri fileUri = copyAssetToPictures(position, canSetWallpaper);
					File filePath = new File(fileUri.getPath());
					file = filePath.getAbsolutePath();
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { file }, null);
					
					// If MediaStore already has a row for the path, its id is reused; otherwise a
					// new row is inserted, but only when the copy exists on disk.
					if ((cursor != null) && (cursor.moveToFirst())){
					    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					    // An id of 42 gives the images content Uri with "/42" appended.
					    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id );
					} else if (filePath.exists()) {
					    ContentValues values = new ContentValues();
					    values.put(MediaStore.Images.Media.DATA, file);
					    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					} 
					// The cursor is closed whether or not a row was found.
					if (cursor != null) {
					    cursor.close();
					}
					
					if (null != uri){
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
		
						Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// NEW_TASK lets the chooser start as its own task.
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException e) {
							// When no app can take the chooser, the fallback screen is used if one
							// is available; otherwise the asset is streamed directly into
							// WallpaperManager, as in the older-API branch.
							if (FallbackHelper.isFallbackAvailable()) { 
								FallbackHelper.openFallback(this);
							} else {
								try {
									file = getPhotoPath(position);
					
					            	if (file != ""){
					            		try (InputStream input = getResources().getAssets().open(file)) {
					            			wallpaperPending = true;
					            			WallpaperManager wm = WallpaperManager.getInstance(this);
					            			wm.setStream(input);
					            		} catch (IOException ioe) {
					            			wallpaperPending = false;
					            			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					            		}	
					            	}	
								} catch (NullPointerException npe) {
				            		// Just catch the error
				            	}
							}
						}							
					}
    	        }
        	}
    	}    	
    }
    
    private Uri copyAssetToPictures(int position, boolean isWallpaper) {

		File fileDir = null;
		File tempFile = null;
		Uri outputUri = null;
		
		String file = getPhotoPath(position);

		if (file != ""){
			Uri uri = Uri.parse(file);
    		
    		String filename = "image";
    		String fileSuffix = ".jpg";
    		
    		if (null != uri){
    			filename = uri.getLastPathSegment();
    			// The suffix starts at the last dot, so "beach.png" gives ".png".
    			fileSuffix = filename.substring(filename.lastIndexOf("."));
    			
    			// Wallpaper copies are all named "wallpaper" plus the original suffix, so
    			// uniqueFilePath numbers repeated copies.
    			if (isWallpaper){
    				if ((filename == null) || ("".equals(filename))) {
    					filename = "wallpaper";
    					fileSuffix = ".jpg";
    				} else {
    					fileSuffix = filename.substring(filename.lastIndexOf("."));
    					filename = "wallpaper";
    				}
    			} else {
    				if ((filename == null) || ("".equals(filename))) {
    					filename = "image";
    					fileSuffix = ".jpg";
    				}
    			}
    			
    			// From API 8 the public Pictures directory is requested from Environment; before
    			// that, the same location is built under external storage.
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
    				fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "RomeWallpaper");
    			} else {
    				fileDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "RomeWallpaper");    					
    			}
    			if (!fileDir.exists()) {
    				fileDir.mkdirs();
    			}
    			
    			String path = fileDir.getAbsolutePath();
    			
				if (path != null){
					path = uniqueFilePath(path, filename, fileSuffix);
				}
				
    			if (path != null){
    				uri = Uri.parse(path);					
    				if (uri != null){
    					outputUri = uri;
    					tempFile = new File(uri.getPath());
    				}
    			}
    			if (tempFile != null) {
    				try {
    					// After the copy, the media scanner is told about the new file, with uri
    					// now pointing at the copy.
    					copyAssetToFile(getResources().getAssets().openFd(file), tempFile);
        				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
							
    		}
		}
		
		return outputUri;		
	}
    
    private static String uniqueFilePath(String directory, String base, String suffix) {
        String filename = base + suffix;
        File file = new File(directory, filename);
        int serial = 0;
        while (file.exists()) {
            ++serial;
            filename = base + serial + suffix;
            file = new File(directory, filename);
        }
        return "file://" + directory + File.separator + filename;
    }

    /**
     * Copies the asset through 8 KB buffers, logs any IOException and rethrows it to the caller;
     * the streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File outputFile)  throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            byte[] buf = new byte[8192];
            InputStream is = assetFile.createInputStream();
            bis = new BufferedInputStream(is);
            OutputStream os = new FileOutputStream(outputFile);
            bos = new BufferedOutputStream(os);
            // read returns -1 at end of stream, which ends the loop; only len bytes of each read
            // are written.
            for (int len; -1 != (len = bis.read(buf));) {
                bos.write(buf, 0, len);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
            throw ioException;
        } finally {
            try {
                if (null != bis) {
                    bis.close();
                }
                if (null != bos) {
                    bos.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
                throw ioException;
            }
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, intentFilter);
		
		// The theme id is looked up only once, while it still holds the -1 sentinel.
		if (themeId == -1) {
			themeId = MenuActions.getThemeId(this);
		}
		
		setupActivity();

        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if (null != recyclerView){
        	Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); 
        
        	// On a 1080x1920 display: min(360, 640) = 360, 1080/360 = 3 columns with no remainder,
        	// so the size stays 360. On 1000x1800: 333 gives 3 columns with a remainder, so 4
        	// columns of 250 px each fill the width.
        	thumbnailSize = Math.min((display.getWidth()/3), (display.getHeight()/3));
        	columnCount = display.getWidth()/thumbnailSize;
        	if (columnCount < ((double)display.getWidth()/thumbnailSize)) columnCount++;
        	thumbnailSize = display.getWidth()/columnCount;
            
            recyclerView.setHasFixedSize(true);

            // layoutMode is fixed at 1, so the grid branch is the one taken.
            layoutMode = 1;
            switch (layoutMode) {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            
            adapter = new PhotoAdapter(this);
            if (layoutMode == 1) { 
            	// Spacing between cells is added only in grid mode.
            	recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adContainer = (LinearLayout)findViewById(R.id.contentAdLayout);
        // Loads the content-placement ad into the layout's ad container.
        AdLoader.loadAd(this, adContainer, AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return super.onOptionsItemSelected(item);
    }
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		
		// Items with id -1 are passed to the superclass unhandled.
		if (itemId != -1){
			switch (item.getGroupId()) {
			case 1: {
				if (canSetWallpaper){
					// The request code is stored before either branch, so the rationale dialog's
					// listener and the result callback see the same code.
					permissionRequestCode = 2;
					pendingPosition = itemId;
					
					if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
					    != PackageManager.PERMISSION_GRANTED) {
				
					    // Should we show an explanation?
					    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					    	
							// When a rationale is needed, a dialog explains it; its OK button
							// makes the permission request through PermissionDialogListener.
							final String dialogMessage = getString(R.string.file_save_permission_request);

							PermissionDialogListener dialogListener = new PermissionDialogListener(this);
					    	
							android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
			            	builder.setMessage(dialogMessage)
			            	.setPositiveButton(android.R.string.ok, dialogListener)
			            	.setNegativeButton(android.R.string.cancel, dialogListener)
			            	.create()
			            	.show();
					        
					    } else {
					
					        // No explanation needed, we can request the permission.
					
					        ActivityCompat.requestPermissions(this,
					        		new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
					                permissionRequestCode);
					    }
					} else {
					    // With permission already held, the wallpaper is applied at once.
					    applyWallpaper(pendingPosition);
					}					
				} 
				break;
			}
			
			// Group 2 is never added to the menu; it is simply consumed as handled.
			case 2:
				break;
			
			case 3: {
				if (canShare){
				
					Intent sendIntent = null;
					
					if (canShare){
						sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("image/jpeg");
						String path = getPhotoPath(itemId);
						if (path != ""){
							sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev666270.app672622.provider.FileAssetProvider/" + path));
							
							Intent chooserIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
							sendIntent = chooserIntent;					
						} else {
							sendIntent = null;
						}
						
					}
					
					if (sendIntent != null){
						startActivity(sendIntent);
					}
				}
   	    	   			
				break;
			}
			
			default:
				// Unknown groups go to the superclass; the handled groups fall through to return
				// true.
				return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
		
		return true;
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        
        unregisterReceiver(wallpaperChangedReceiver);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        // A cancelled request returns empty arrays, so nothing happens unless the first result
	        // is a grant.
	        case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	
	                // Permission was granted, so set the pending wallpaper.
	            	this.applyWallpaper(pendingPosition);
	                
	            }
	            return;
	        }
	
	        default:
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	            break;
	    }
	}
}
