/*
 * Content provider that exposes files packaged in the app's assets, taking the URI path without
 * its leading slash as the asset path. Both open methods hand back the asset's file descriptor,
 * and query returns a one-row cursor with name, optional size, MIME type and data columns. Writes
 * do nothing and report zero rows or a null URI. onCreate must run first, because it fetches the
 * AssetManager every read uses.
 */
package com.mivorio.dev637672.app688610;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides read access to the app's assets through a ContentProvider.
 */
public class FileAssetProvider extends ContentProvider {

	/** The asset manager. */
	private AssetManager assets;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as image/jpeg, whatever the asset holds.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assets = getContext().getAssets();
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    	// A path such as "/photos/a.jpg" becomes the asset path "photos/a.jpg".
    	String filepath = uri.getPath().substring(1);
       	if (filepath == null){
    		throw new FileNotFoundException(getOpenErrorMessage(uri));
    	}
    	
    	try {
            // AssetManager.openFd works only on assets stored uncompressed; a compressed or
            // missing asset throws IOException, which is rethrown as FileNotFoundException.
            return assets.openFd(filepath);
        } catch (IOException ex) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
    	// Ignores mimeTypeFilter and opts and opens the same asset as openAssetFile.
    	String filepath = uri.getPath().substring(1);
       	if (filepath == null){
    		throw new FileNotFoundException(getOpenErrorMessage(uri));
    	}
    	
    	try {
            return assets.openFd(filepath);
        } catch (IOException ex) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
	}	

	private static String getOpenErrorMessage(Uri uri) {
		// Uses the application context, so the message can be built without the provider's own
		// context.
		return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
	}

    /**
     * Projection, selection and sort order are ignored; the column set depends only on whether a
     * size was found.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    	// Stays 0 if the asset cannot be opened or is empty.
    	long fileSize = 0;
    	
    	String filepath = uri.getPath().substring(1);
    	try {
    		if (null != filepath){
				AssetFileDescriptor afd = assets.openFd(filepath);
				if (afd != null){
					fileSize = afd.getLength();
					
					try {
						// The descriptor is needed only for its length, so it is closed at once.
						afd.close();
					} catch (IOException e) {
					}
				}					
    		}
    	}
    	catch (IOException e){
    	}
    	
		// A size of 0 drops the SIZE column, so a missing asset still yields a row, just without
		// size.
		final String[] columns = (fileSize == 0) ? 
				new String[] {
						OpenableColumns.DISPLAY_NAME,
		        		MediaStore.MediaColumns.MIME_TYPE,
		        		MediaStore.MediaColumns.DATA	    		    	
					} : 
				new String[] {
        				OpenableColumns.DISPLAY_NAME,
        				OpenableColumns.SIZE,
        				MediaStore.MediaColumns.MIME_TYPE,
        				MediaStore.MediaColumns.DATA
        				};
		MatrixCursor cursor = new MatrixCursor(columns);

    	String basename;
    	
		// For "/photos/a.jpg" the last path segment "a.jpg" fills both DISPLAY_NAME and DATA.
		if (fileSize == 0)
			cursor.addRow(new Object[] { (basename = uri.getLastPathSegment()), "image/jpeg", basename });					
		else {
			cursor.addRow(new Object[] { (basename = uri.getLastPathSegment()), Long.valueOf(fileSize), "image/jpeg", basename });
		}

    	return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
    
}
