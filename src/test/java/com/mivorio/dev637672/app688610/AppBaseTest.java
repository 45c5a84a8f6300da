/*
 * Robolectric checks shared by the dashboard and the two gallery screens: a banner while the
 * ad-free product is unbought and none once bought, a fresh single banner after each restart,
 * analytics names reported on start, and an up button only on the pager. Purchase state lives in
 * Billing across tests, so unpay() resets it after each one.
 */
package com.mivorio.dev637672.app688610;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import adnetwork.AdNetwork;
import adnetwork.BannerView;
import analytics.Analytics;
import billing.Billing;

@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {

    /**
     * The screens whose ad and analytics behaviour must match; a new screen has to be added here
     * to be covered.
     */
    private static final List<Class<? extends AppCompatActivity>> SCREENS =
            Arrays.asList(MainDashboardActivity.class, Gallery109868.class, Gallery109868_Content.class);

    @After
    public void unpay() {
        // Without this reset, a test that buys the product would leave later tests with no
        // banners.
        Billing.setPurchased("none", false);
    }

    private static LinearLayout adLayout(AppCompatActivity activity) {
        // Every screen is expected to use the same contentAdLayout id.
        return (LinearLayout) activity.findViewById(R.id.contentAdLayout);
    }

    @Test
    public void everyScreenShowsOneBannerWhileUnpaidAndReportsItsName() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            // Exactly one child per screen; the simple name tells which screen failed.
            assertEquals(screen.getSimpleName(), 1, adLayout(activity).getChildCount());
            assertTrue(adLayout(activity).getChildAt(0) instanceof BannerView);
        }
        // Building the screens must have left the ad network initialized.
        assertTrue(AdNetwork.isInitialized());
        // containsAll, because other tests in the same run may have reported more names.
        assertTrue(Analytics.getReportedScreens().containsAll(Arrays.asList("Dashboard", "Photo Index", "Photo")));
    }

    @Test
    public void noScreenShowsABannerOncePaid() {
        // Bought before any screen is built, so even the first layout must have no banner.
        Billing.setPurchased("none", true);
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen.getSimpleName(), 0, adLayout(activity).getChildCount());
        }
    }

    @Test
    public void comingBackReloadsTheBannerWithoutStacking() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(screen).setup();
            View first = adLayout(controller.get()).getChildAt(0);
            // The full stop-and-return cycle goes through onRestart and so reaches onAdRefresh.
            controller.pause().stop().restart().start().resume();
            assertEquals(screen.getSimpleName(), 1, adLayout(controller.get()).getChildCount());
            // assertNotSame shows the banner was rebuilt, not kept.
            assertNotSame(first, adLayout(controller.get()).getChildAt(0));

            // Buying between cycles checks that a refresh also removes a banner already on screen.
            Billing.setPurchased("none", true);
            controller.pause().stop().restart().start().resume();
            assertEquals(screen.getSimpleName(), 0, adLayout(controller.get()).getChildCount());
            // Reset inside the loop so the next screen starts unpaid; unpay() only runs after the
            // whole test.
            Billing.setPurchased("none", false);
        }
    }

    @Test
    public void onlyThePagerHasAnUpButtonAndItFinishesThePager() {
        Gallery109868 index = Robolectric.buildActivity(Gallery109868.class).setup().get();
        // Masking the display options isolates the up flag; 0 means the index has no up button.
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        Gallery109868_Content pager = Robolectric.buildActivity(Gallery109868_Content.class).setup().get();
        assertTrue((pager.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertFalse(pager.isFinishing());
        // clickMenuItem sends the home item through onOptionsItemSelected, which must finish the
        // pager.
        shadowOf(pager).clickMenuItem(android.R.id.home);
        assertTrue(pager.isFinishing());
    }
}
