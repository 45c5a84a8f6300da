/*
 * Drives the Gallery109868 grid activity under Robolectric, built fresh for each test after a
 * LegacyMediaStore is registered, and reaches it through its RecyclerView by taps and long-press
 * context menus. Taps start the pager with an index_position extra. Share builds a
 * FileAssetProvider URI. Set as wallpaper asks for storage with request code 2, then copies the
 * photo into Pictures/Dog Wallpaper, inserts it into the media store, broadcasts a media scan and
 * offers an ATTACH_DATA chooser. Without a chooser it falls back to WallpaperManager or a
 * SET_WALLPAPER picker.
 */
package com.mivorio.dev637672.app688610;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Native graphics mode makes BitmapFactory decode real pixels, which the pixel comparison in the
 * thumbnail test needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {

    /**
     * Asset folder of the photos; the same path also ends the provider URIs the share tests
     * expect.
     */
    private static final String FOLDER = "Gallery109868/gallery_688610_637672_109868/";
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private TestSupport.LegacyMediaStore mediaStore;
    private Gallery109868 index;
    private RecyclerView recycler;

    @Before
    public void startIndex() {
        // Registered before the activity is built, so every media-store insert the activity makes
        // during the test lands in this store and its paths list.
        mediaStore = TestSupport.LegacyMediaStore.register();
        index = Robolectric.buildActivity(Gallery109868.class).setup().get();
        recycler = (RecyclerView) index.findViewById(R.id.recycler);
    }

    /**
     * position is a child index of the RecyclerView; it matches the adapter position only while
     * every item is laid out, which the thumbnail test confirms by counting one child per file.
     */
    private void longPress(int position, int itemTitle) {
        TestSupport.chooseContextItem(recycler.getChildAt(position), index.getString(itemTitle));
    }

    private static File wallpaperFile(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dog Wallpaper/" + name);
    }

    @Test
    public void gridShowsEveryThumbnailDecodedFromTheAssets() throws Exception {
        // The array gives the thumbnail file names in grid order, so entry i is expected in child
        // i.
        String[] thumbnails = index.getResources().getStringArray(R.array.Gallery109868_photo_index_files);
        assertEquals(thumbnails.length, recycler.getChildCount());
        assertEquals(0, index.menuIndex);
        // Thumbnails load off the main thread, so this polls until every ImageView has a drawable
        // before any pixel is read.
        TestSupport.waitFor(() -> {
            for (int i = 0; i < thumbnails.length; i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            Bitmap expected = BitmapFactory.decodeStream(app.getAssets().open(FOLDER + thumbnails[i]));
            // Only one pixel is compared, so the shown bitmap may differ in size from the asset,
            // but both must be at least 81 pixels on each side or getPixel throws.
            assertEquals(expected.getPixel(80, 80), shown.getPixel(80, 80));
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void tapOpensThePagerAtThatPhoto() {
        recycler.getChildAt(1).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery109868_Content.class.getName(), intent.getComponent().getClassName());
        // The -1 default turns a missing extra into a failure instead of a silent pass at 0.
        assertEquals(1, intent.getIntExtra("index_position", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void longPressShareSendsThePhotoThroughTheProvider() {
        // Child 2 is the third photo; the file names count from 1, hence dog_3.jpg.
        longPress(2, R.string.photo_context_menu_share);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.mivorio.dev637672.app688610.provider.FileAssetProvider/" + FOLDER + "dog_3.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesAndAttaches() throws Exception {
        // No permission is held yet, so the long press on dog_1.jpg only requests storage with
        // code 2 and copies nothing.
        longPress(0, R.string.photo_context_menu_wallpaper);
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Cleared so the denied case below sees only activities started after the denial.
        shadowOf(index).clearNextStartedActivities();

        index.onRequestPermissionsResult(2, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
        assertFalse(wallpaperFile("wallpaper.jpg").exists());

        // The grant is also recorded in the shadow, so a permission check made during the copy
        // succeeds and not only the result callback.
        shadowOf(app).grantPermissions(PERMISSIONS);
        index.onRequestPermissionsResult(2, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(TestSupport.photoBytes("dog_1.jpg"), Files.readAllBytes(wallpaperFile("wallpaper.jpg").toPath()));
        // The store's first path is the copy, so its row id is 1, which gives the media URI
        // checked below.
        assertEquals(wallpaperFile("wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());

        // With the permission held the copy runs at once, under a name not yet taken.
        longPress(1, R.string.photo_context_menu_wallpaper);
        // wallpaper.jpg already exists, so dog_2.jpg goes to wallpaper1.jpg and becomes media row
        // 2.
        assertArrayEquals(TestSupport.photoBytes("dog_2.jpg"), Files.readAllBytes(wallpaperFile("wallpaper1.jpg").toPath()));
        attach = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/images/media/2"), attach.getData());
    }

    @Test
    public void withNoChooserItFallsBackAndToastsOnlyItsOwnChange() throws Exception {
        // With the permission held the copy runs at once; checkActivities(true) makes starting an
        // activity that nothing resolves throw, as on a device without a chooser.
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app).checkActivities(true);

        // A wallpaper change the app did not make must not raise the success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        longPress(2, R.string.photo_context_menu_wallpaper);
        // The fallback set the system wallpaper through WallpaperManager.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // After its own change, the same broadcast now yields the success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // A device with its own wallpaper picker gets that instead.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "picker.Pick";
        // Once an activity resolves SET_WALLPAPER, the activity starts that intent and skips
        // WallpaperManager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        longPress(0, R.string.photo_context_menu_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }
}
