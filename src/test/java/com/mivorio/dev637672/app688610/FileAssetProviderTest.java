/*
 * Robolectric checks of the app's file asset provider through a ContentResolver: a query returns
 * one row with the asset's name, size, MIME type and data, size is left out for a missing asset,
 * reads return the asset's exact bytes, a missing asset fails with the URI in its message, and
 * insert, update and delete change nothing. TestSupport supplies the expected photo bytes.
 */
package com.mivorio.dev637672.app688610;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private static final String ASSET = "Gallery109868/gallery_688610_637672_109868/dog_2.jpg";
    /**
     * The provider's authority followed by the asset path; the path after the authority names the
     * asset to serve.
     */
    private static final Uri PHOTO = Uri.parse("content://com.mivorio.dev637672.app688610.provider.FileAssetProvider/" + ASSET);

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryDescribesThePhotoInOneRow() throws IOException {
        // A null projection asks for the provider's default columns.
        try (Cursor cursor = resolver.query(PHOTO, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // DISPLAY_NAME is the last path segment only.
            assertEquals("dog_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(TestSupport.photoBytes("dog_2.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            // DATA also holds only the file name, not the full asset path.
            assertEquals("dog_2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
    }

    @Test
    public void queryLeavesOutSizeWhenTheAssetHasNone() {
        Uri missing = Uri.parse("content://com.mivorio.dev637672.app688610.provider.FileAssetProvider/Gallery109868/none.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // A missing asset still yields one row, only without a SIZE column.
            assertEquals(1, cursor.getCount());
            // Column order matters here: name, MIME type, data.
            assertArrayEquals(new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA}, cursor.getColumnNames());
            cursor.moveToFirst();
            // Index 0 is the display name, per the order just checked.
            assertEquals("none.jpg", cursor.getString(0));
        }
    }

    @Test
    public void opensTheAssetsBytes() throws IOException {
        // getType must report image/jpeg for this .jpg asset.
        assertEquals("image/jpeg", resolver.getType(PHOTO));
        try (AssetFileDescriptor afd = resolver.openAssetFileDescriptor(PHOTO, "r")) {
            // The descriptor's length must equal the file's byte count.
            assertEquals(TestSupport.photoBytes("dog_2.jpg").length, afd.getLength());
        }
        try (InputStream in = resolver.openInputStream(PHOTO)) {
            // The stream must match TestSupport's copy byte for byte.
            assertArrayEquals(TestSupport.photoBytes("dog_2.jpg"), TestSupport.read(in));
        }
    }

    @Test
    public void missingAssetThrowsWithTheUri() {
        Uri missing = Uri.parse("content://com.mivorio.dev637672.app688610.provider.FileAssetProvider/Gallery109868/none.jpg");
        try {
            // Opening a missing asset must throw FileNotFoundException rather than return null.
            resolver.openAssetFileDescriptor(missing, "r");
            fail("no FileNotFoundException");
        } catch (FileNotFoundException e) {
            // The message must carry the full URI after "Unable to open ".
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void writesChangeNothing() {
        ContentValues values = new ContentValues();
        values.put(OpenableColumns.DISPLAY_NAME, "x.jpg");
        // insert returns null, and update and delete report 0 rows: writes are accepted but change
        // nothing.
        assertEquals(null, resolver.insert(PHOTO, values));
        assertEquals(0, resolver.update(PHOTO, values, null, null));
        assertEquals(0, resolver.delete(PHOTO, null, null));
    }
}
