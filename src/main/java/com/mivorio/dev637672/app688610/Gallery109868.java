/*
 * Shows a grid of bundled photo assets and lets the user open one, set it as wallpaper or share
 * it. Tapping a thumbnail starts a detail activity with the item position. Long-pressing opens a
 * context menu whose item id is that position and whose group id picks the action. Setting a
 * wallpaper may first go through a storage permission request; pendingPosition and
 * permissionRequestCode carry the chosen item over to onRequestPermissionsResult. The wallpaper is
 * then either streamed straight to WallpaperManager or copied to public storage, registered in the
 * MediaStore and offered through a "set as" chooser, and a receiver shows a success toast only
 * when wallpaperPending was set first.
 */
package com.mivorio.dev637672.app688610;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery109868 extends MivorioActivity implements PhotoClickListener {
    /**
     * Static so the static nested view holder can read it; each flag controls both whether its
     * context menu entry is added and whether its handler acts.
     */
    private static boolean shareAllowed = true;
	/**
	 * Evaluated once when the class loads, so a change in AppUtils after that has no effect here.
	 */
	private static boolean wallpaperAllowed = (!AppUtils.isWallpaperDisabled());
	
	private static MivorioActivity.LicenseHelper licenseHelper = new MivorioActivity.LicenseHelper();
	
	/**
	 * -1 means not yet looked up; onCreate fills it only while it still holds -1.
	 */
	int menuIndex = -1;

	PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

	private int lastIndex = -1;

	/**
	 * Set just before a direct setStream call and cleared on failure or by WallpaperReceiver, so
	 * the success toast follows only a wallpaper change started here.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Both are computed in onCreate from the display size; itemSize becomes the square thumbnail
	 * edge in pixels.
	 */
	private int itemSize = 0, spanCount = 0;

    /**
     * 1 selects the grid layout with spacing; 0 and any other value give a vertical list.
     */
    private int layoutType = 1;

	@Override
	protected final boolean shouldShowAds() {
		return licenseHelper.isAdEnabled(this, "none");
	}
	
	
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery109868_activity_title);
	}
	

	@Override
	protected final void applyLayout() {
		setContentView(R.layout.photo_index_main);
	}
	

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before any wallpaper can be set, and paired with the unregister call in
		// onDestroy so the receiver does not outlive the activity.
		final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
        if (menuIndex == -1) {
        	menuIndex = OptionsMenuHandler.getMenuIndex(this);
        }
        
		initToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

		// A layout without the recycler skips all grid setup but still loads the ad below.
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Calculate approximate item size and span count for the estimated layout type (image grid)
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// Worked example: a 1080x1920 display gives itemSize min(360, 640) = 360 and spanCount
			// 3; a 1920x1080 display gives itemSize 360, 1920 / 360 = 5, then rounds up to 6, and
			// the stretch below makes itemSize 1920 / 6 = 320.
			spanCount = display.getWidth() / itemSize;
			// Integer division truncates, so when the width is not an exact multiple of itemSize
			// one more column is added; the later stretch then shrinks items to fit exactly.
			if (spanCount < ((double) display.getWidth() / (double) itemSize)) {
				++spanCount;
			}

			// Stretch item size to fill the view
			itemSize = display.getWidth() / spanCount;

			// Set a fixed size; items have a predetermined size so this will 
			// optimise layout performance.
            recyclerView.setHasFixedSize(true);
            
			switch (layoutType) {
				case 0 :
				{
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1 : {
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				}
				default : {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
			}
			recyclerView.setLayoutManager(layoutManager);

			// The adapter receives the final itemSize so every holder sizes its thumbnail to the
			// same square, and this activity as the listener for taps.
			adapter = new PhotoAdapter(this, itemSize, this);

			// Spacing applies only to the grid; the list layout has no decoration.
			if (layoutType == 1) {
				// Add spacing between the grid items
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
			}

            recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdManager.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; unregistering twice or without registering would
        // throw.
        unregisterReceiver(wallpaperReceiver);
    }

  
    @Override 
	protected void onStart(){
    	super.onStart();
    }
    

    @Override 
	protected void onStop(){
    	super.onStop();
    }
 
    
    @Override 
	protected void onPause() {
        super.onPause();
    }

    
	@Override 
    protected void onResume(){
	    super.onResume();
    }
    

    @Override
	public void onBackPressed() {
        super.onBackPressed();
        return;
    }
    

	@Override
	public final void onAdRefresh() {
		super.onAdRefresh();
		
		// Reloads the ad into the same container that onCreate used.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdManager.loadAd(this, adLayout);
	}

	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position set by PhotoViewHolder.onCreateContextMenu, and -1
		// means no usable position, so the item goes to the superclass.
		int menuSelection = item.getItemId();
		if (menuSelection != -1) {
			switch (item.getGroupId()) {
				case 1 : {
					if (wallpaperAllowed) {
						// Both values are stored before any permission prompt, because the result
						// arrives later in onRequestPermissionsResult, which applies the wallpaper
						// for pendingPosition.
						permissionRequestCode = 2;
						pendingPosition = menuSelection;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When a rationale should be shown, the request is made only from the
							// dialog's OK button; cancel closes the dialog and no wallpaper is
							// set.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String text = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(Gallery109868.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
										}
									}
								};
								AlertDialog dialog = new AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create();
								dialog.show();
								break;
							}
							else {
								ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								break;
							}
						}
						else {
							// Permission is already held, so the wallpaper is applied at once
							// without a request.
							applyWallpaper(pendingPosition);
						}
					}
					break;
				}
				case 2 : {
					// No actions for option 2 at this time...
					break;
				}
				case 3 : {
					if (shareAllowed) {
						Intent shareIntent = null;
						shareIntent = new Intent(Intent.ACTION_SEND); 
						shareIntent.setType("image/jpeg");
					    final String fileToShare = getPhotoPath(menuSelection);
			            if (fileToShare != "") {
			                // The shared stream is a content URI whose path is the asset path from
			                // getPhotoPath, prefixed by this package's provider authority, wrapped
			                // in a chooser titled with share_using.
			                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev637672.app688610.provider.FileAssetProvider/"+fileToShare));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			            }
						else {
							shareIntent = null;
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				}
				default : {
					// Unknown group ids fall through to the superclass; groups 1, 2 and 3 return
					// true even when their flag is off.
					return super.onContextItemSelected(item);
				}
			}
			return true;
		}
		else {
			return super.onContextItemSelected(item);
		}
	}

	
	/**
	 * Holds 2 during a wallpaper request, the only code this activity handles itself in
	 * onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	private int pendingPosition;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults, as when the request is interrupted, or a denial leaves the
		// wallpaper unset with no message.
		if (requestCode == 2) {
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				applyWallpaper(pendingPosition);
			}
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
    }

    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	
	private String getPhotoPath(int index) {
		// The index must be inside this array, which differs from the adapter's index array, so
		// the two arrays must list photos in the same order. An empty entry yields "" to mean no
		// file; an entry "a.jpg" yields "Gallery109868/gallery_688610_637672_109868/a.jpg".
		final String[] files = getResources().getStringArray(R.array.Gallery109868_photo_files);
		String path = "";
		if (!"".equals(files[index])) {
			path = "Gallery109868/" + "gallery_688610_637672_109868" + "/" + files[index];
		}
		return path;
	}
	
	
	/**
	 * Only old platforms without attach support stream the asset straight to WallpaperManager; all
	 * others copy it to storage and offer a chooser, with the direct method kept as the last
	 * fallback.
	 */
	private void applyWallpaper(int index) {
		if (wallpaperAllowed) {
            // Apply the wallpaper using the direct method if the android
            // version is older than API 9 and the device does not support
            // the attach workflow - otherwise save the image to the local
            // storage and offer the set wallpaper chooser.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperUtils.supportsAttachData()) {
		        final String fileToAdd = getPhotoPath(index);
		        if (fileToAdd != "") {
					// Set the wallpaper directly from the asset stream
					try {
						// Set before setStream so the wallpaper-changed broadcast, which may
						// arrive while the call runs, finds the flag and shows the success toast.
						wallpaperPending = true;
				        InputStream input = getResources().getAssets().open(fileToAdd);
				        try {
				        	WallpaperManager.getInstance(this).setStream(input);
				        }
				        finally {
				        	input.close();
				        }
					}
					catch (IOException e) {
						wallpaperPending = false;
				        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
		        }
            }
            else {
				// Save the files to permanent local storage so they can be attached to
				// and set as the wallpaper from there.
				if (wallpaperAllowed) {
					final String fileToAdd = getPhotoPath(index);
					if (fileToAdd == "") {
						return;
					}
					
					// Copies the asset into public storage and returns a file URI; its path is the
					// file to look up or register in the MediaStore.
					final Uri sourceUri = getWallpaperUri(index, wallpaperAllowed);
					File src = new File(sourceUri.getPath());
		
					// Get the path for the file
					String path = src.getAbsolutePath();
		
					// Check to see if there is a corresponding entry in the media store 
					ContentResolver resolver = getContentResolver();
					// Looks for an existing MediaStore row whose DATA column equals the copied
					// file's path, so a repeated copy with the same path reuses its row.
					Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media._ID },
						MediaStore.Images.Media.DATA + "=? ",
						new String[]{path}, null);
		
					Uri result = null;
					// A found row's _ID is appended to the external images URI to form the content
					// URI handed to the chooser.
					if (cursor != null && cursor.moveToFirst()) {
						// Add the retrieved URI to the attach to chooser
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
						int id = cursor.getInt(columnIndex);
						Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						result = Uri.withAppendedPath(baseUri, String.valueOf(id));
					}
					else if (src.exists()) {
						// A new row is inserted only when the copy left a file on disk; with no
						// row and no file, result stays null and nothing is offered.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, path);
						result = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					// Closed after both branches, since the insert path also runs while the cursor
					// is open.
					if (cursor != null) {
						cursor.close();
					}
		
					if (result != null) {
						// ACTION_ATTACH_DATA lets the user pick which installed app applies the
						// image; the grant flags let that app read and write the content URI.
						Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						attachIntent.setDataAndType(result, "image/*");
						attachIntent.putExtra("mimeType", "image/*");
						
						attachIntent.addFlags(
							Intent.FLAG_GRANT_READ_URI_PERMISSION |
							Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent startIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
						startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// ActivityNotFoundException means no app handled the chooser, so the code
						// tries WallpaperUtils' alternative handler and then the direct stream.
						try {
							startActivity(startIntent);
						}
						catch (ActivityNotFoundException e) {
							// Use the alternative wallpaper handler if one is available
							if (WallpaperUtils.hasAlternativeHandler()) {
								WallpaperUtils.startAlternativeHandler(this);
							}
							else {
								// No handler for the set as intent; fall back to setting
								// the wallpaper directly.
								try {
									if (fileToAdd != "") {
										try {
											wallpaperPending = true;
											InputStream input = getResources().getAssets().open(fileToAdd);
											try {
												WallpaperManager.getInstance(this).setStream(input);
											}
											finally {
												input.close();
											}
										}
										catch (IOException e1) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException ignore) {}
							}
						}
					}
				}
        	}
        }
	}
	
	
	/**
	 * For wallpaper use the file is renamed to "wallpaper" with the asset's extension; otherwise
	 * the asset's own name is kept. Example: asset ".../a.jpg" with forWallpaper true saves
	 * "wallpaper.jpg", or "wallpaper1.jpg" if that already exists. Returns null when getPhotoPath
	 * gives "".
	 */
	private Uri getWallpaperUri(int index, boolean forWallpaper) {
		File dstFile = null;
		Uri dstUri = null;
		final String fileToAdd = getPhotoPath(index);
		if (fileToAdd != "") {
			Uri src = Uri.parse(fileToAdd);
			// Save the file to the local file system
			if (src != null) {
				// the file to be saved must be available as an asset
				String filename = src.getLastPathSegment();
				// The extension keeps its leading dot, so "a.jpg" yields ".jpg", which
				// uniqueFileName appends directly.
				String extension = filename.substring(filename.lastIndexOf("."));
				if (forWallpaper) {
					if ((filename != null) && (!"".equals(filename))) {
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
					else {
						filename = "wallpaper";
						extension = ".jpg";
					}
				}
				else {
					if ((filename != null) && (!"".equals(filename))) {
					}
					else {
						filename = "image";
						extension = ".jpg";
					}
				}

				// create the target directory if required and save the file
				File dir;
				// API 8 and later ask the platform for the public pictures directory; older
				// versions build the same "Pictures" path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dog Wallpaper");
				}
				else {
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dog Wallpaper");
				}
				// mkdirs creates missing parents too; its result is not checked, so a failed
				// create shows up later as a failed copy.
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String dstPath = dir.getAbsolutePath();
				if (dstPath != null) {
					dstPath = uniqueFileName(dstPath, filename, extension);
				}
				
				if (dstPath != null) {
					dstUri = Uri.parse(dstPath);
					if (dstUri != null) {
						dstFile = new File(dstUri.getPath());
					}
				}
				if (dstFile != null) {
					try {
						// Get the file descriptor for the asset bitmap
						AssetFileDescriptor afd = getResources().getAssets().openFd(fileToAdd);
						// A failed copy tells the user and deletes any partial file. The URI is
						// still returned, so the caller checks whether the file exists.
						copyAssetToFile(afd, dstFile);

						// ... and tell the media scanner about the new file
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
						// The scan broadcast asks the media scanner to index the new file.
						sendBroadcast(mediaScanIntent);
					}
					catch (IOException e) {
						e.printStackTrace();
						dstFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return dstUri;
	}
	
	
	private static String uniqueFileName(String path, String prefixString, String extension) {
		String filepath = prefixString + extension;
		File file = new File(path, filepath);
		int index = 0;
		while (file.exists()) {
			index++;
			filepath = prefixString + index + extension;
			file = new File(path, filepath);
		}
		
		return "file://" + path + File.separator + filepath;
	}
	
	
	/**
	 * Streams the asset into dst through an 8 KB buffer until read returns -1, closes both streams
	 * in finally, and rethrows any IOException so the caller can delete the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor src, File dst) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
			finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
				}
				catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
	}
	
	
	@Override
	public final void onPhotoClick(int position) {
		try {
			// The target activity class is looked up by name; a missing class leaves the tap with
			// no effect.
			final Class galleryActivityClass = Class.forName("com.mivorio.dev637672.app688610.Gallery109868_Content");
			final Intent intent = new Intent(this, galleryActivityClass);
			// Clear any activities above an existing instance of the target.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail activity reads the tapped position from the "index_position" extra, so
			// both must use the same photo order.
			intent.putExtra("index_position", position);
			Navigator.startActivity(this, intent);
		}
		catch (ClassNotFoundException e) {
			// The class for the activity was not found
		}
	}
	

	/**
	 * Static, so it holds no reference to the activity, only the listener passed in. The thumbnail
	 * file list is read once in the constructor, and its length is the item count.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		String[] photoFiles;

		private ImageCache imageCache = null;
		private final LayoutInflater inflater;
		private PhotoClickListener clickListener;

		int filesArrayId = R.array.Gallery109868_photo_index_files;
		Resources resources;

		private int itemSize;

		public PhotoAdapter(final Context context, int itemSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			
			imageCache = ImageCache.getInstance(context);
			
			resources = context.getResources();
			photoFiles = resources.getStringArray(filesArrayId);

			this.itemSize = itemSize;

			this.clickListener = clickListener;
		}


		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with attachToRoot false because RecyclerView attaches the view itself.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			PhotoViewHolder holder = new PhotoViewHolder(v, itemSize, clickListener);
			
			return holder;
		}


		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder != null) {
				PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
				if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
					// Same folder prefix as getPhotoPath, but the file name comes from the index
					// array, so the grid shows those thumbnail files.
					final String filename = "Gallery109868/" + "gallery_688610_637672_109868" + "/" + photoFiles[position];
					ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, filename);
					// The tag records the requested file on the view before the cache lookup; when
					// the cache returns a drawable at once it is shown and the tag cleared.
					viewHolder.thumbnail.setTag(filename);
					
					// The cache receives the load task with the request; a null result leaves the
					// ImageView as it was.
					BitmapDrawable bitmap = imageCache.getDrawable(filename, task);
					if (bitmap != null) {
						viewHolder.thumbnail.setImageDrawable(bitmap);
						viewHolder.thumbnail.setTag(null);
					}
				}
			}
		}


		/**
		 * Every holder forwards taps to the click listener with its adapter position, and builds
		 * the long-press menu whose ids onContextItemSelected decodes.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;


			public PhotoViewHolder(final View itemView, int itemSize, final PhotoClickListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				// With both actions disabled no context menu listener is set, so a long press
				// shows nothing.
				if (wallpaperAllowed || shareAllowed) {
					itemView.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Forces a square thumbnail of itemSize pixels; LinearLayout params assume the
					// entry layout's root is a LinearLayout.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
				}
			}

			
			@Override
			public final void onClick(final View v) {
				if (clickListener != null) {
					int position = getAdapterPosition();				
					clickListener.onPhotoClick(position);
				}
			}


			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position becomes the menu item id, and group ids 1 and 3 match the
				// cases in onContextItemSelected.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperAllowed) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareAllowed) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	
	
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
	}

	
	/**
	 * Non-static so it can read and clear the activity's wallpaperPending; wallpaper changes not
	 * started here find the flag false and show no toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	
	@Override 
	protected final boolean hasBackButton() {
		return false;
	}
	
	
	@Override
	protected final String getAnalyticsName() {
		return "Photo Index";
	}
	
}
