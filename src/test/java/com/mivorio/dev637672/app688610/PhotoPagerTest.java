/*
 * Exercises Gallery109868_Content, the full-photo pager, under Robolectric. start builds it with
 * an optional index_position extra, and page reaches a page's view through the adapter's
 * fragmentRefs, so only pages the adapter has already created can be read. The tests cover the
 * opening position with its title and caption, the captions menu toggle, which applies to every
 * live page and is kept through recreation, sharing the photo in view, and the wallpaper flow. In
 * that flow a rationale dialog comes before the permission request, and the copy goes into the
 * LegacyMediaStore registered for each test.
 */
package com.mivorio.dev637672.app688610;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        // Each test runs in a fresh Robolectric environment, so the store must be registered again
        // before every test.
        TestSupport.LegacyMediaStore.register();
    }

    /**
     * A position of -1 leaves the extra out, which the first test uses to check that the pager
     * then opens at 0.
     */
    private static ActivityController<Gallery109868_Content> start(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery109868_Content.class);
        if (position != -1) {
            intent.putExtra("index_position", position);
        }
        return Robolectric.buildActivity(Gallery109868_Content.class, intent).setup();
    }

    private static View page(Gallery109868_Content pager, int position) {
        // This reads only pages already created; page 2 after recreation is read only after the
        // pager has moved there and the looper has idled.
        Fragment fragment = pager.pagerAdapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int captionVisibility(Gallery109868_Content pager, int position) {
        return page(pager, position).findViewById(R.id.photo_caption_panel).getVisibility();
    }

    private static Uri sharedStream(Gallery109868_Content pager) {
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void opensAtTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        Gallery109868_Content pager = start(2).get();
        assertEquals(2, pager.pager.getCurrentItem());
        View page = page(pager, 2);
        assertEquals("Blue Dog", text(page, R.id.photo_title));
        assertEquals("A blue triangle standing in for the third photo.", text(page, R.id.photo_caption));
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The full photo loads in the background; waitFor fails the test after about five seconds
        // without it.
        TestSupport.waitFor(() -> photo.getDrawable() != null);

        assertEquals(0, start(-1).get().pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Gallery109868_Content> controller = start(0);
        Gallery109868_Content pager = controller.get();
        // Opened at 0, pages 0 and 1 both exist, so the toggle can be checked on a page that is
        // not in view.
        assertEquals(View.VISIBLE, captionVisibility(pager, 0));

        // One menu click hides the caption panel on every live page, not only the current one.
        shadowOf(pager).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(pager, 0));
        assertEquals(View.GONE, captionVisibility(pager, 1));

        shadowOf(pager).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(pager, 0));
        assertEquals(View.VISIBLE, captionVisibility(pager, 1));

        // A third click leaves captions hidden; the state must survive recreate, even on page 2,
        // which is first created only afterwards.
        shadowOf(pager).clickMenuItem(R.id.captions);
        pager = controller.recreate().get();
        assertEquals(View.GONE, captionVisibility(pager, 0));
        assertEquals(View.GONE, captionVisibility(pager, 1));
        // Without smooth scrolling the move is immediate; idling the main looper lets the pager
        // create page 2's fragment.
        pager.pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(pager, 2));
    }

    @Test
    public void shareSendsThePhotoInView() {
        Gallery109868_Content pager = start(1).get();
        shadowOf(pager).clickMenuItem(R.id.share);
        String photo = "content://com.mivorio.dev637672.app688610.provider.FileAssetProvider/Gallery109868/gallery_688610_637672_109868/";
        // The share menu uses the current item, 1, and the file names count from 1, hence
        // dog_2.jpg.
        assertEquals(Uri.parse(photo + "dog_2.jpg"), sharedStream(pager));

        pager.pager.setCurrentItem(0, false);
        // The context menu on a page shares that page's photo, here dog_1.jpg after moving to page
        // 0.
        TestSupport.chooseContextItem(page(pager, 0), pager.getString(R.string.photo_context_menu_share));
        assertEquals(Uri.parse(photo + "dog_1.jpg"), sharedStream(pager));
    }

    @Test
    public void setAsWallpaperExplainsAsksAndAttachesThePhotoInView() throws Exception {
        // With a rationale required, the activity shows an explanation dialog before any
        // permission request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Gallery109868_Content pager = start(1).get();

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog without requesting the permission.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(pager).getLastRequestedPermission());

        TestSupport.chooseContextItem(page(pager, 1), pager.getString(R.string.photo_context_menu_wallpaper));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button goes on to request storage with code 2, the code passed back below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
        // Cleared so the denial check sees only activities started after it.
        shadowOf(pager).clearNextStartedActivities();

        pager.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(pager).getNextStartedActivity());

        shadowOf(app).grantPermissions(PERMISSION);
        pager.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_GRANTED});
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dog Wallpaper/wallpaper.jpg");
        // The copy is of the photo in view, page 1, and as the first insert into the store it gets
        // media row 1.
        assertArrayEquals(TestSupport.photoBytes("dog_2.jpg"), Files.readAllBytes(copy.toPath()));
        Intent attach = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());
    }
}
