/*
 * Shows a swipeable pager of bundled photo assets, each page built from matching entries in the
 * files, titles and captions string arrays, with a caption toggle, sharing and a set-as-wallpaper
 * action. The pager adapter makes one viewer fragment per position and keeps weak references to
 * them, so the caption toggle can reach the live pages. Caption state is held in captionsShown,
 * saved and restored across recreation, and pushed into fragments on scroll, on selection and on
 * toggle. Setting the wallpaper first checks storage permission, then copies the asset into a
 * public pictures folder and offers an attach-data chooser. When no app handles that chooser, the
 * image is streamed straight to the wallpaper manager, and a broadcast receiver shows a success
 * toast when the wallpaper changes.
 */
package com.mivorio.dev637672.app688610;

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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery109868_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Nested class to wrap adapter behavior
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
    	/**
    	 * Weak references to live page fragments, keyed by pager position. They are filled in
    	 * instantiateItem and cleared in destroyItem, so the captions menu can reach fragments
    	 * that are still alive without keeping them from being collected.
    	 */
    	Map<Integer,WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public final int getCount()
        {
            Resources r = getResources();
            return r.getStringArray(R.array.Gallery109868_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position)
        {
            Fragment fragment = null;

            Resources resources = getResources();
            if (resources != null)
            {
                String[] files = resources.getStringArray(R.array.Gallery109868_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery109868_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery109868_photo_captions);
                if (files != null && titles != null && captions != null)
                {
                    // The asset path is the same folder prefix that getPhotoPath uses plus the
                    // file name. Each fragment gets the current captionsShown value and the one
                    // shared imageCache.
                    fragment = PhotoViewerFragment.newInstance("Gallery109868/gallery_688610_637672_109868/" + files[position], titles[position],
                        captions[position], captionsShown, imageCache);
                }
            }

            return fragment;
        }
        
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
        	super.destroyItem(container, position, object);
        	
        	// Only the referent is cleared; the map entry stays until a later instantiateItem for
        	// the same position replaces it.
        	WeakReference<Fragment> current = fragmentRefs.get(position);
        	if (current != null)
        		current.clear();        	
        }
        
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
        	// The pager base class returns the fragment it already holds for this position, or
        	// creates one through getItem. That lets updateFragment call this method to look up a
        	// page.
        	Object item = super.instantiateItem(container, position);
        	if (item != null) {
	        	PhotoViewerFragment fragment = (PhotoViewerFragment) item;
	        	WeakReference<Fragment> current = fragmentRefs.get(position);
	        	if (current != null)
	        		current.clear();
	        	
	        	fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
        	}

        	return item;        	
        }
    }
    
    int currentPosition = -1;
    /**
     * When true, onCreate reads the "index_position" extra to pick the starting page.
     */
    private boolean useIntentIndex = true;

    /**
     * Gates the wallpaper menu item, the context menu entry and applyWallpaper itself.
     */
    private boolean wallpaperAllowed = !AppUtils.isWallpaperDisabled();
    private boolean shareAllowed = true;
    private boolean captionsAllowed = true;
    
    // Request code for permissions requests, if we need to ask for write access
    private int permissionRequestCode;
    
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	/**
	 * Listens for ACTION_WALLPAPER_CHANGED. It is registered in onCreate and unregistered in
	 * onDestroy, so the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set to true only right before a direct setStream call. The receiver toasts and resets it, so
	 * a wallpaper changed by another app or by the chooser path produces no toast here.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * This is only an initial value; onCreate overwrites it from saved state or from
	 * captionsAllowed.
	 */
	private boolean captionsShown = captionsAllowed;
	
	private ImageCache imageCache = null;
	
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
            	Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            	wallpaperPending = false;
            }
        }   	
    }
    
    private static LicenseHelper helper = new LicenseHelper();

    @Override
    protected final boolean shouldShowAds()
    {
        // Ad visibility is delegated to the shared static helper.
        return helper.isAdEnabled(this, "none");
    }

    @Override
    protected final int getThemeResource()
    {
        // Unpinned detail themes are swapped for their pinned counterparts, with and without a
        // background image. Any other theme passes through unchanged.
        int baseTheme = super.getThemeResource();
        if (baseTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            baseTheme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else
            if (baseTheme == R.style.DetailOverrides_UnpinnedNoImage)
                baseTheme = R.style.DetailOverrides_PinnedNoImage;

        return baseTheme;
    }
    
    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery109868_activity_title);
    }

    @Override
    protected final void applyLayout()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initToolbar();

		if (savedInstanceState != null) {
			// Reads the key written in onSaveInstanceState; a bundle without it yields true.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsShown = captionsAllowed;			
		}
				
        // The cache must exist before the adapter is created, because getItem passes it to every
        // fragment.
        imageCache = ImageCache.getInstance(this);
    		
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16dp to pixels for the current screen density. For example, at density 2.0 the
        // pages are 32 px apart.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(margin);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // A missing extra or a value of -1 leaves the pager on page 0. Passing false to
        // setCurrentItem jumps without the scroll animation.
        if (useIntentIndex)
        {
            Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null)
                index = extras.getInt("index_position", -1);
            if (index != -1)
                pager.setCurrentItem(index, false);
        }
        
        AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
				
		// Unregistering matches the registerReceiver call in onCreate; leaving it out leaks the
		// receiver past the activity.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public final void onAdRefresh() {
		super.onAdRefresh();
        AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);		
	}
	
	private Intent createShareIntent(int position) {
		Intent shareIntent = null;

		// The result is null when sharing is off or the position has no photo path; otherwise the
		// send intent is wrapped in a chooser titled with share_using.
		if (shareAllowed) {
			boolean success = true;
			Intent singleIntent = new Intent(Intent.ACTION_SEND);
			singleIntent.setType("image/jpeg");
			String photoPath = getPhotoPath(position);
            if (photoPath != "")
            {
                // The stream URI is the app's asset provider authority followed by the
                // asset-relative path, so the receiving app reads the image through that provider
                // rather than from a file.
                String uri = "content://com.mivorio.dev637672.app688610.provider.FileAssetProvider/" + photoPath;
                singleIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            }
            else
            	success = false;

			if (success)
				shareIntent = singleIntent;				

		    if (shareIntent != null) {
		        Intent chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
		        return chooserIntent;
		    }
		}
		
		return null;
	}

	/**
	 * Returns the asset-relative path, or "" for a position outside the files array or an empty
	 * entry; callers test for "".
	 */
	private String getPhotoPath(int position)
	{
		String photoPath = "";
        Resources res = getResources();
        String[] files = res.getStringArray(R.array.Gallery109868_photo_files);
        if (position >= 0 && position < files.length && !"".equals(files[position]))
        {
        	photoPath = "Gallery109868/gallery_688610_637672_109868/" + files[position];
        }
        
        return photoPath;
	}
	
    private void updateFragment(int pos, boolean showCaptions, boolean showInitialCaption) {
    	// The range check keeps instantiateItem away from positions that have no page. For
    	// example, while scrolling on the last page, position + 1 equals getCount and is skipped.
    	if (pos >= 0 && pos < pagerAdapter.getCount()) {
    		PhotoViewerFragment current = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pos);
    		if (current != null)
    			current.setCaptionsVisible(showCaptions, showInitialCaption);
    	}
    }
	
	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels)
	{
		int currentItem = position;
		int nextItem = position + 1;
		
		// Both the page being left and the one sliding in get the current caption state. Passing
		// false for the initial caption means a scroll never triggers the first-caption display.
		updateFragment(currentItem, captionsShown, false);
		updateFragment(nextItem, captionsShown, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		// The pager's currentPageView is reset before the newly selected page receives the caption
		// state.
		pager.currentPageView = null;
		updateFragment(position, captionsShown, false);
	}

	@Override
	protected final boolean hasBackButton()
	{
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Items are removed from the inflated menu when the matching feature is off, so their
			// cases in onOptionsItemSelected can't fire.
			if (captionsAllowed == false)
				menu.removeItem(R.id.captions);
			
			if (wallpaperAllowed == false)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (shareAllowed) {			
			// The share item is added in code rather than from the menu resource, using id
			// R.id.share so onOptionsItemSelected handles it, and it always shows as an action.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.captions:
		    // The visible page is updated with the initial caption flag set to true. The loop then
		    // pushes the new state to every other live fragment with false and skips currentItem
		    // so that page isn't updated twice. Refs whose fragment was cleared or collected
		    // return null and are skipped.
		    captionsShown = !captionsShown;
		    final int currentItem = pager.getCurrentItem();
		    updateFragment(currentItem, captionsShown, true);

		    for (int i = 0; i < pagerAdapter.getCount(); i++) {
		        Fragment current = null;
		        WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
		        if (ref != null)
		            current = ref.get();
		        if (current != null && i != currentItem)
 					((PhotoViewerFragment) current).setCaptionsVisible(captionsShown, false);
		    }
		    
		    return true;
		case R.id.set_as_wallpaper:
			setAsWallpaper();
			return true;
		case R.id.share:
		    // The share intent is built for whichever page is showing when the item is tapped.
		    Intent shareIntent = createShareIntent(pager.getCurrentItem());
		    startActivity(shareIntent);
			return true;
	    }
	       
	    return super.onOptionsItemSelected(item);    
	}

	private void setAsWallpaper() {
		// Before attempting to save or share a file, make sure we have storage access
		permissionRequestCode = 2;
		// The request code is kept in a field so that both the dialog listener and
		// onRequestPermissionsResult use the same value, 2. If access is already granted, the
		// wallpaper is applied immediately with no prompt.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			// The rationale dialog uses one listener for both buttons, and only the positive
			// button goes on to request the permission; cancelling does nothing further.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
	        {
	            String message = getString(R.string.file_save_permission_request);
	            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
	                @Override
	                public final void onClick(DialogInterface dialog, int which)
	                {
	                    // OK clicked?
	                    if (which == DialogInterface.BUTTON_POSITIVE)
	                        ActivityCompat.requestPermissions(Gallery109868_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                            permissionRequestCode);
	                }
	            };

	            new AlertDialog.Builder(this)
	                .setMessage(message)
	                .setPositiveButton(android.R.string.ok, dialogListener)
	                .setNegativeButton(android.R.string.cancel, dialogListener)
	                .create()
	                .show();
	        }
	        else
	            // No explanation needed, we can request the permission		
		        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
		        		permissionRequestCode);
		}
		else {
			applyWallpaper(pager.getCurrentItem());
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		    	// The wallpaper is taken from the page showing when the result arrives, which can
		    	// differ from the page showing when the request was made.
		    	applyWallpaper(pager.getCurrentItem());
			}
			break;
		}
		default: {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Context items share item id 0 and are told apart by group id, 1 for wallpaper and 3 for
        // share, which onContextItemSelected switches on.
        if (wallpaperAllowed)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareAllowed)
	    	menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = pager.getCurrentItem();
		if (position != -1) {
			Intent shareIntent;
			switch (item.getGroupId()) {
				case 1:
					// Set as wallpaper
			        if (wallpaperAllowed)
			        	setAsWallpaper();
		            return true;
				// Group 2 is consumed with no action; no item in group 2 is added in
				// onCreateContextMenu.
				case 2:
		            return true;
				case 3:
				    if (shareAllowed) {
					    shareIntent = createShareIntent(position);
					    if (shareIntent != null) {
					      startActivity(shareIntent);
					    }
				    }
			        return true;
				default:
		            return super.onContextItemSelected(item);
			}
		} else {
            return super.onContextItemSelected(item);
		}
	}

	private void applyWallpaper(int pos)
	{
		if (!wallpaperAllowed)
			return;

		// There are two routes. On builds older than Gingerbread without attach-data support, the
		// asset is streamed straight to the wallpaper manager. Otherwise the asset is copied to
		// external storage and handed to a "set as" chooser.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperUtils.supportsAttachData())
		{
			String path = getPhotoPath(pos);
			if (path != "")
			{
				try
				{
					// The flag is raised before setStream so the resulting change broadcast gives
					// the success toast. On an IOException it is lowered again and the failure
					// toast is shown instead.
					wallpaperPending = true;
					
					InputStream is = getResources().getAssets().open(path);			
					try
					{
						WallpaperManager.getInstance(this).setStream(is);
					}
					finally
					{
						is.close();
					}
				}
				catch (IOException ioe)
				{
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
		else if (wallpaperAllowed)
		{
			String photoPath = getPhotoPath(pos);
			if (photoPath != "")
			{
				boolean useWallpaperManager = false;

				Uri uri = getWallpaperUri(pos, wallpaperAllowed);

				Uri contentUri = null;
				File wallpaperFile = new File(uri.getPath());
	            String filePath = wallpaperFile.getAbsolutePath();
	
	            // Looks up the copied file in MediaStore by its DATA path. An existing row gives a
	            // content URI ending in its id, for example id 42 gives EXTERNAL_CONTENT_URI/42.
	            // With no row, and only if the file exists, a new row is inserted and its URI is
	            // used.
	            Cursor cursor = getContentResolver().query(
	                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
	                            MediaStore.Images.Media._ID },
	                    MediaStore.Images.Media.DATA + "=? ",
	                    new String[] { filePath }, null);
	            if (cursor != null && cursor.moveToFirst()) {
	                int id = cursor.getInt(cursor
	                        .getColumnIndex(MediaStore.MediaColumns._ID));
	                contentUri = Uri.withAppendedPath(
	                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                        String.valueOf(id));
	            } else if (wallpaperFile.exists()) {
	                ContentValues values = new ContentValues();
	                values.put(MediaStore.Images.Media.DATA, filePath);
	                contentUri = getContentResolver().insert(
	                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	            }
	            if (cursor != null)
	                cursor.close();
        		if (contentUri != null)
        		{
    				Intent singleIntent = new Intent(Intent.ACTION_ATTACH_DATA);
    				singleIntent.setDataAndType(contentUri,"image/*");
    				singleIntent.putExtra("mimeType","image/*");
    				// Read and write grants let the app chosen from the chooser open the
    				// MediaStore entry.
    				singleIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    				Intent chooserIntent = Intent.createChooser(singleIntent,getString(R.string.set_as_chooser_title));
    				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    				try
    				{
    					startActivity(chooserIntent);
    				}
    				catch (ActivityNotFoundException anf)
    				{
    					// No activity can handle the request; set the wallpaper directly instead.
    					useWallpaperManager = true;
    				}
        		}
	    		
	    		// This fallback runs only when startActivity threw ActivityNotFoundException; when
	    		// contentUri is null, nothing is started at all. An alternative handler is
	    		// preferred; otherwise the asset is streamed to the wallpaper manager with the
	    		// same pending-flag handling as the older-build route.
	    		if (useWallpaperManager)
	    		{
	    			if (WallpaperUtils.hasAlternativeHandler())
	    			{
	    				WallpaperUtils.startAlternativeHandler(this);
	    			}
	    			else
	    			{
	    				try
	    				{
		    				if (photoPath != "")
		    				{
		    					try
		    					{
		    						wallpaperPending = true;
		    						InputStream is = getResources().getAssets().open(photoPath);
		    						try
		    						{
		    							WallpaperManager.getInstance(this).setStream(is);
		    						}
		    						finally
		    						{
		    							is.close();
		    						}
		    					}
		    					catch (IOException ioe)
		    					{
		    						wallpaperPending = false;
		    						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    					}
		    				}
	    				}
	    				catch (NullPointerException npe)
	    				{
	    					// Ignored; the wallpaper is simply not set.
	    				}
	    			}
	    		}
			}
		}
	}
	
	private Uri getWallpaperUri(int pos, boolean forWallpaper)
	{
		Uri wallpaperUri = null;
		
		String photoPath = getPhotoPath(pos);
		if (photoPath == "")
			return wallpaperUri;

		Uri thisImage = Uri.parse(photoPath);
		if (thisImage != null)
		{
	        String resourceName = thisImage.getLastPathSegment();
    		// The extension starts at the last dot, so "dog.png" gives ".png".
    		String extension = resourceName.substring(resourceName.lastIndexOf("."));
			// With forWallpaper set, the saved name becomes "wallpaper" plus the original
			// extension, e.g. dog.png becomes wallpaper.png.
			if (forWallpaper)
 	    	{
        		if (resourceName != null && !"".equals(resourceName))
        		{
        			extension = resourceName.substring(resourceName.lastIndexOf("."));
        			resourceName = "wallpaper";
        		}
        		else
        		{
        			resourceName = "wallpaper";
        			extension = ".jpg";
        		}
	    	}
	    	else
	    	{
        		if (resourceName == null || "".equals(resourceName))
        		{
        			resourceName = "image";
        			extension = ".jpg";
        		}
	    	}

     		File outputDir = null;
     		// Froyo and later use the public pictures directory API, while older builds build the
     		// same path by hand; both add the same subfolder. mkdirs also creates any missing
     		// parent directories.
     		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
     			outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dog Wallpaper");
     		else
     			outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dog Wallpaper");
     		if (!outputDir.exists())
     			outputDir.mkdirs();
  			String destinationPath = outputDir.getAbsolutePath();

            if (destinationPath != null)
	        {
	            // Picks a name that doesn't clash with existing files, so earlier wallpaper copies
	            // are never overwritten.
	            destinationPath = uniqueFileName(destinationPath, resourceName, extension);
	        }
	
	        File dest = null;
	        if (destinationPath != null)
	        {
	            wallpaperUri = Uri.parse(destinationPath);
	            if (wallpaperUri != null)
	            	dest = new File(wallpaperUri.getPath());
	        }
	
	        try
	        {
	            if (dest != null)
	            {
	                // openFd works only on assets stored uncompressed in the APK, and other assets
	                // throw IOException. The IOException is printed, any partial file is deleted and
	                // the user is told; the URI is still returned.
	                copyAssetToFile(getResources().getAssets().openFd(photoPath), dest);
	                // Asks the media scanner to index the new file so other apps can find it.
	                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri);
	                sendBroadcast(scanIntent);
	            }
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	            // Removes a partly written copy before telling the user the wallpaper failed.
	            dest.delete();
	            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	        }
		}
    
		return wallpaperUri;
	}
	
    private static String uniqueFileName(String directory, String resourceName, String extension)
    {
        String fileName = resourceName + extension;

        File file = new File(directory, fileName);

        int counter = 0;
        while (file.exists())
        {
            counter++;
            fileName = resourceName + counter + extension;
            file = new File(directory, fileName);
        }

        return "file://" + directory + File.separator + fileName;
    }

	private static void copyAssetToFile(AssetFileDescriptor res, File file) throws IOException
    {
        InputStream input = null;
        OutputStream output = null;

        try
        {
            // Copies in 8 KB chunks until read returns -1, writing only the count actually read
            // from each chunk.
            byte[] buffer = new byte[8192];

            input = new BufferedInputStream(res.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            int read;
            while ((read = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // The error is printed, then rethrown so getWallpaperUri can delete the partial file
            // and show the failure toast.
            throw e;
        }
        finally
        {
            // Input is closed before output. An IOException from either close is printed and
            // rethrown, and it replaces any exception already thrown from the try block.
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
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if (outState != null) {
			// Written under the same key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", captionsShown);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// captionsShown is set before calling super, so any restore work done in super already
			// sees the saved caption state.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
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
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected final String getAnalyticsName() {
		// Reports this screen to analytics under the name "Photo".
		return "Photo";
	}
}
