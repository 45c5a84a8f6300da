/*
 * Fills or empties a screen's banner layout according to the activity's shouldShowAds() answer.
 * init() hands the ad network the context stored by MivorioApplication, so it needs
 * MivorioApplication.onCreate to have run first.
 */
package com.mivorio.dev637672.app688610;

import android.view.View;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;
import adnetwork.BannerView;

/**
 * Puts the ad network's banner into a screen's ad layout.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void init() {
        AdNetwork.initialize(MivorioApplication.getAppContext());
    }

    public static void loadAd(MivorioActivity activity, LinearLayout adLayout) {
        loadAd(activity, adLayout, AdSettings.Placement.CONTENT);
    }

    /** Shows a banner while the activity shows ads, and hides the layout otherwise. */
    public static void loadAd(MivorioActivity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        // A screen without an ad layout simply gets no banner and no exception.
        if (adLayout == null) {
            return;
        }
        if (activity.shouldShowAds()) {
            showBanner(activity, adLayout);
        } else {
            // Removing the views before hiding drops a banner added earlier, for example before a
            // purchase, so the child count falls to 0 rather than the banner only being hidden.
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }

    /** Replaces any banner in the layout with a new one. */
    public static void showBanner(MivorioActivity activity, LinearLayout adLayout) {
        // Clearing first keeps exactly one banner when this runs again on a restart, instead of
        // stacking a second one.
        adLayout.removeAllViews();
        adLayout.addView(new BannerView(activity));
        adLayout.setVisibility(View.VISIBLE);
    }
}
