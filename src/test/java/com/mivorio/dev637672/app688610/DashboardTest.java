/*
 * Robolectric checks of the launcher dashboard: the launch intent resolves to
 * MainDashboardActivity, its grid shows one labeled cell that opens the gallery, the share item
 * builds the expected chooser, menu items map to screens by id, and ColumnGridLayoutManager keeps
 * or changes its span count by screen size and width. Started activities are read back from the
 * shadow's queue, so each read consumes the next started intent in order.
 */
package com.mivorio.dev637672.app688610;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static MainDashboardActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Going through the package's launch intent tests the manifest's launcher entry, not only
        // the class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainDashboardActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainDashboardActivity.class, launch).setup().get();
    }

    private static String startedClass(MainDashboardActivity dashboard) {
        // getNextStartedActivity takes the intent off the queue; a second call reads the next
        // start, or null.
        return shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsTheGalleryCellAndATapOpensIt() {
        MainDashboardActivity dashboard = launch();
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        assertTrue(recycler.getLayoutManager() instanceof ColumnGridLayoutManager);
        // One child, because the dashboard's list names a single screen.
        assertEquals(1, recycler.getChildCount());
        assertEquals("Dog Photos", ((TextView) recycler.getChildAt(0)).getText().toString());

        // performClick runs the holder's listener, which starts the bound component through
        // Navigator.
        recycler.getChildAt(0).performClick();
        assertEquals(Gallery109868.class.getName(), startedClass(dashboard));
    }

    @Test
    public void shareActionSharesTheAppsNameAndLink() {
        MainDashboardActivity dashboard = launch();
        // clickMenuItem sends R.id.share through the activity's options-menu handling.
        shadowOf(dashboard).clickMenuItem(R.id.share);

        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Dog Wallpaper market://details?id=com.mivorio.dev637672.app688610",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuOpensTheScreenOfItsItemAndLetsOthersFallThrough() {
        MainDashboardActivity dashboard = launch();
        // An item whose id resource is named after a listed class must open that class.
        shadowOf(dashboard).clickMenuItem(R.id.Gallery109868);
        assertEquals(Gallery109868.class.getName(), startedClass(dashboard));

        // The captions item names no listed screen, so selecting it must return false and start
        // nothing.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // The dashboard's own class is not in its list, so its menu index is -1.
        assertEquals(-1, OptionsMenuHandler.getMenuIndex(dashboard));
    }

    @Test
    public void recyclerDropsItsAdapterWhenDetached() {
        MainDashboardActivity dashboard = launch();
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        assertNotNull(recycler.getAdapter());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        assertNull(recycler.getAdapter());
    }

    private static int spanCountFor(int recyclerWidth) {
        // A bare recycler outside any activity, so only the manager's span logic is under test.
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(recycler.getContext(), 3);
        recycler.setLayoutManager(manager);
        // Laying out first gives the view its width before the manager looks at it.
        recycler.layout(0, 0, recyclerWidth, 100);
        // Called directly because this recycler is never attached to a window.
        manager.onAttachedToWindow(recycler);
        return manager.getSpanCount();
    }

    @Test
    @Config(qualifiers = "w1200dp-h1920dp-normal-mdpi")
    public void gridKeepsTheGivenCountOffLargeScreens() {
        // On a normal-size screen the count given to the constructor stays, even on a wide view.
        assertEquals(3, spanCountFor(2000));
    }

    @Test
    @Config(qualifiers = "w1200dp-h1920dp-large-mdpi")
    public void gridPicksTheSpanNearestScreenWidthPerColumnOnLargeScreens() {
        // The comment's example: a target of 1200 / 3 = 400 and a view 1000 wide keep 3 spans.
        assertEquals(3, spanCountFor(1000));
        // 2000 wide: 3 spans give 666, 4 give 500, 5 give 400, the nearest.
        assertEquals(5, spanCountFor(2000));

        // With no width yet the count stays, and is worked out once the view is laid out.
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(recycler.getContext(), 3);
        recycler.setLayoutManager(manager);
        // Attached before any layout, so the view has no width yet.
        manager.onAttachedToWindow(recycler);
        assertEquals(3, manager.getSpanCount());
        recycler.layout(0, 0, 2000, 100);
        // The global-layout callback is where the manager works out the count once a width exists.
        recycler.getViewTreeObserver().dispatchOnGlobalLayout();
        // The same 5 as the laid-out 2000-wide case above.
        assertEquals(5, manager.getSpanCount());
    }
}
