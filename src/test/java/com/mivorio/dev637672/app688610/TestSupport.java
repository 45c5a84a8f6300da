/*
 * photoBytes reads a gallery asset whole through read. waitFor alternates sleeping with idling the
 * main looper until a condition holds. chooseContextItem long-presses a view, then clicks the
 * matching title in Robolectric's latest alert dialog. LegacyMediaStore takes over the media
 * authority for the current test and numbers rows by insertion order, so the first insert gets id
 * 1.
 */
package com.mivorio.dev637672.app688610;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the photo tests share: the older device's media store, background waits, context menus. */
final class TestSupport {

    private TestSupport() {
    }

    /** The bytes of a photo asset of the gallery. */
    static byte[] photoBytes(String file) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery109868/gallery_688610_637672_109868/" + file)) {
            return read(in);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1, so the whole stream ends up in memory.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Idles the main looper until the background image loads have landed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; the sleep lets background loads run,
        // and the idle runs what they posted to the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again because the loop may have ended on its count rather than on the condition.
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** Long-presses the view and picks the context menu item with the given title. */
    static void chooseContextItem(View view, String title) {
        // performLongClick returns false when nothing handled the long press, so no menu was
        // shown.
        if (!view.performLongClick()) {
            fail("no context menu");
        }
        // The context menu is expected as the most recent AlertDialog, with MenuItems as its
        // adapter items.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        Adapter items = shadowOf(menu).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // getTitle returns a CharSequence, hence contentEquals; the first item with a matching
            // title is clicked.
            if (title.contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no item " + title);
    }

    /**
     * The media store of an older device, where a legacy-storage app inserts rows by _data:
     * Robolectric's own refuses such inserts.
     */
    static final class LegacyMediaStore extends ContentProvider {

        /**
         * Paths in insertion order; a path's row id is its list index plus 1.
         */
        final List<String> paths = new ArrayList<>();

        static LegacyMediaStore register() {
            LegacyMediaStore store = new LegacyMediaStore();
            // Replaces the provider for the media authority in this test's content resolver, so
            // every media-store call from the app reaches this instance.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
            return store;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            // Only selectionArgs[0] is matched, against the stored paths; the selection text,
            // projection and sort order are ignored, and null selectionArgs throws.
            int index = paths.indexOf(selectionArgs[0]);
            if (index != -1) {
                // Gives the same id insert returned for that path, for example 1 for the first
                // path.
                cursor.addRow(new Object[] {index + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Rows are never changed or removed: update and delete always report 0 rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
